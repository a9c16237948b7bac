/*
 * Reply to an endpoint connect call, with source and event fields and a value giving the
 * endpoint's room, meeting state and a status with an HTTP code.
 */
package com.rallavex.cmad.mobile.android.tablet.model.response;

public class EpctrlConnectRep extends BaseRep {
    public String source;
    public String event;
    public Value value;

    class CommonResponse{
        public String errorDescription;
        public int httpStatus;
    }
    class Value {
        public boolean epCtrlExists;
        public String roomName;
        public boolean isInMeeting;
        public int epId;
        public CommonResponse commonResponse;
    }

}
