/*
 * Payload-free event that passes its type string straight to CMADEvent.
 */
package com.rallavex.cmad.call.events;

public class UI2MPEvent extends CMADEvent {
    private static final long serialVersionUID = 6757074678261497589L;
    
    public UI2MPEvent(String type) {
        super(type);
    }
}
