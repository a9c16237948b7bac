/*
 * Conversation event carrying one FECC flag, fixed at construction and read back through FeccFlag.
 */
package com.rallavex.cmad.mobile.android.tablet;

/**
 * Event for notify FECC operatable
 * 
 */
class FeccFlagEvent extends ConversationEvent {
    private boolean flag;

    public FeccFlagEvent(Object source ,boolean flag) {
        super(source);
        this.flag = flag;
        
    }

    public boolean FeccFlag(){
        return flag;
    }
}
