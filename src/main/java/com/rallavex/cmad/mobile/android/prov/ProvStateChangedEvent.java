/*
 * Mutable, serializable record of a provisioning mode change from preMode to currentMode, with
 * optional error text, error ID and app status. The two-argument constructor sets only the modes,
 * and setters fill in the rest.
 */
package com.rallavex.cmad.mobile.android.prov;

import com.rallavex.cmad.call.data.prov.ProvisionMode;
import com.rallavex.cmad.config.data.AppStatus;

import java.io.Serializable;

public class ProvStateChangedEvent implements Serializable, Cloneable {

    /**
     * A fixed ID keeps saved instances readable after compatible field changes; changing it makes
     * earlier serialized events fail to deserialize.
     */
    private static final long serialVersionUID = -5234014433715696600L;

    private ProvisionMode preMode;
    private ProvisionMode currentMode;
    private String errorMsg;
    /**
     * Stays 0 unless set, so 0 is what callers see when no error ID was given.
     */
    private int errorMsgID;
    private AppStatus status;

    /**
     * Leaves every field null or 0, ready to be filled in through the setters.
     */
    public ProvStateChangedEvent() {

    }

    public ProvStateChangedEvent(ProvisionMode preMode, ProvisionMode currentMode) {
        this.preMode = preMode;
        this.currentMode = currentMode;
    }

    public ProvisionMode getPreMode() {
        return preMode;
    }

    public void setPreMode(ProvisionMode preMode) {
        this.preMode = preMode;
    }

    public ProvisionMode getCurrentMode() {
        return currentMode;
    }

    public void setCurrentMode(ProvisionMode currentMode) {
        this.currentMode = currentMode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public int getErrorMsgID() {
        return errorMsgID;
    }

    public void setErrorMsgID(int errorMsgID) {
        this.errorMsgID = errorMsgID;
    }

    public AppStatus getStatus() {
        return status;
    }

    public void setStatus(AppStatus status) {
        this.status = status;
    }
}
