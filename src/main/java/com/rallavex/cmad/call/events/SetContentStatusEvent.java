/*
 * Event carrying an untyped result object for a content status change; clone makes a new event
 * from the inherited type and the same result reference, so the result is shared and not copied.
 */
package com.rallavex.cmad.call.events;

public class SetContentStatusEvent extends CMADEvent {

    private static final long serialVersionUID = 2378983353649850044L;
    public static final String CONTENTSTATUSCHANGED = "contentStatusChanged";
    private final Object result;

    public SetContentStatusEvent(String action, Object result) {
        super(action);
        this.result = result;
    }

    @Override
    public Object clone() {
        return new SetContentStatusEvent(type, result);

    }

    public Object getResult() {
        return result;
    }

}
