package com.rallavex.cmad.mobile.android.room;

/**
 * Told which address a dialer, call log or contact fragment picked to call, and with which call
 * type (a CallType name, or null to leave it to the settings).
 */
public interface OnClickCallLisenter {

    void onClickCall(CallInfo callInfo);

    public static class CallInfo {
        private String addres;
        private String type;

        public String getAddres() {
            return addres;
        }

        public void setAddres(String addres) {
            this.addres = addres;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
