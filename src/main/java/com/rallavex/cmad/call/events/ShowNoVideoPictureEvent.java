/*
 * Event holding an untyped result object under an action string; clone makes a new event from the
 * inherited type and the same result reference, so both events point at one object.
 */
package com.rallavex.cmad.call.events;

public class ShowNoVideoPictureEvent extends CMADEvent {

    private static final long serialVersionUID = -7706622849874173741L;
    public static final String SHOWNOVIDEOPICTURE = "shownovideopicture";
    private final Object result;

    public ShowNoVideoPictureEvent(String action, Object result) {
        super(action);
        this.result = result;
    }

    @Override
    public Object clone() {
        return new ShowNoVideoPictureEvent(type, result);

    }

    public Object getResult() {
        return result;
    }

}
