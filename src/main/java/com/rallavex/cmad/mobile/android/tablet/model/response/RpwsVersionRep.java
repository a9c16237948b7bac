/*
 * Reply that holds a version string, or an error, under value.
 */
package com.rallavex.cmad.mobile.android.tablet.model.response;

public class RpwsVersionRep extends BaseRep {
    public String source;
    public String event;
    public Value value;
    public static class Value{
        public String error ;
        public String version;
    }
}
