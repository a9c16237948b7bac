/*
 * Reply to a login call, parsed from JSON; its value holds the user's details, an error string and
 * whether authentication succeeded.
 */
package com.rallavex.cmad.mobile.android.tablet.model.response;

public class AuthLoginRep extends BaseRep {
    public String source;
    public String event;
    public Value value;
    public static class Value{
        public String error;
        public String username;
        public String displayName;
        public String userAddress;
        public boolean authenticated;
    }
}
