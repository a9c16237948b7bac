/*
 * Reply to the init call; value.init must be true before the pairing chain goes on.
 */
package com.rallavex.cmad.mobile.android.tablet.model.response;

public class RpwsInitRep extends BaseRep {
    public String source;
    public String event;
    public Value value;

    public static class Value {
        public String error;
        public boolean init;
    }
}
