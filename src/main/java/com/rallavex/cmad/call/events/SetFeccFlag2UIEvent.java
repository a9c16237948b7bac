/*
 * Immutable event holding one boolean flag; clone rebuilds it from the inherited type and the
 * flag, and since the flag is a primitive the copy is fully independent.
 */
package com.rallavex.cmad.call.events;

public class SetFeccFlag2UIEvent extends CMADEvent {

    private static final long serialVersionUID = -3463770830403287683L;
    public static final String FECCFLAGCHANGED = "feccFlagChanged";
    private final boolean flag;

    public SetFeccFlag2UIEvent(String action, boolean flag) {
        super(action);
        this.flag = flag;
    }

    @Override
    public Object clone() {
        return new SetFeccFlag2UIEvent(type, flag);

    }

    public boolean getFlag() {
        return flag;
    }

}
