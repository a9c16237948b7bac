package com.rallavex.cmad.call.data;

/**
 * Call state of a terminal as the UI sees it. The first thirteen constants share their names
 * with the schema TerminalStatus; INCOMING and PENDING are states of the UI side only
 * (CallNotificationImpl). TypeConvertorX2L decodes only IDLE, CONNECTED, DISCONNECTED and
 * RINGBACK and gives null for the others.
 */
public enum TerminalStatus {
    IDLE,
    OFFERING,
    PROCEEDING,
    RINGBACK,
    CONNECTED,
    DISCONNECTED,
    INIT,
    DIALTONE,
    TRANSFERING,
    WAITADDRESSACK,
    HELD,
    HOLD,
    DOUBLEHOLD,
    INCOMING,
    PENDING;

    /**
     * The constant name, the same text the schema TerminalStatus.value() gives for its twin.
     */
    public String value() {
        return name();
    }
}
