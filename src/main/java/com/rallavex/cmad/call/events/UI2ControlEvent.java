/*
 * Event carrying only a type string, with no payload beyond what CMADEvent holds.
 */
package com.rallavex.cmad.call.events;

public class UI2ControlEvent extends CMADEvent {
    private static final long serialVersionUID = 9152926433255357497L;
    
    public UI2ControlEvent(String type) {
        super(type);
    }
}
