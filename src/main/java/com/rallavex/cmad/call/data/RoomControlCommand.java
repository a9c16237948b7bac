/*
 * Builds immutable command/value string pairs for room control. Fixed requests are shared static
 * instances, and requests that need a caller-supplied argument come from the static create
 * methods, which all go through the public constructor. The private string constants are the
 * command keywords. Several requests share one keyword and differ only in value: both
 * incoming-call constants use the same keyword, one with "answer" and one with "reject". toString
 * is the only logic, and it masks password values.
 */
package com.rallavex.cmad.call.data;

public final class RoomControlCommand {
    private final static String _DISCONNTECT = "disconnect";
    private final static String _INCOMING_CALL = "incomingCall";
    private final static String _CONNTECT_AUTO = "connectAuto";
    private final static String _CONNTECT_MANUAL = "connectManual";
    private final static String _HANGUP = "hangup";
    private final static String _OUTGOING_CALL = "outgoingCall";
    private final static String _VOLUME = "volume";
    private final static String _MUTE = "mute";
    private final static String _CALL_INFO = "callinfo";
    private final static String _DEVICE_NAME = "deviceName";
    private final static String _PASSWORD = "password";
    private final static String _AUTO_ANSWER = "autoanswer";
    private final static String _DTMF = "DTMF";

    /**
     * An empty value marks a command that takes no argument; DISCONNECT, HANGUP and
     * GET_DEVICE_NAME use it.
     */
    public final static RoomControlCommand DISCONNECT = new RoomControlCommand(
            _DISCONNTECT, "");

    public final static RoomControlCommand ANSWER_INCOMING_CALL = new RoomControlCommand(
            _INCOMING_CALL, "answer");
    
    public final static RoomControlCommand REJECT_INCOMING_CALL = new RoomControlCommand(
            _INCOMING_CALL, "reject");
    
    public final static RoomControlCommand HANGUP = new RoomControlCommand(
            _HANGUP, "");
    
    public final static RoomControlCommand GET_MUTE = new RoomControlCommand(
            _MUTE, "get");
    
    public final static RoomControlCommand MUTE_ON = new RoomControlCommand(
            _MUTE, "on");
    
    public final static RoomControlCommand MUTE_OFF = new RoomControlCommand(
            _MUTE, "off");
    
    public final static RoomControlCommand GET_DEVICE_NAME = new RoomControlCommand(
            _DEVICE_NAME, "");
    
    public final static RoomControlCommand GET_CALL_INFO = new RoomControlCommand(
            _CALL_INFO, "all");
    
    public final static RoomControlCommand GET_AUTOANSWER = new RoomControlCommand(
            _AUTO_ANSWER, "get");
    

    public final static RoomControlCommand createAutoConnect(String value) {
        return new RoomControlCommand(_CONNTECT_AUTO, value);
    }
    
    public final static RoomControlCommand createManualConnect(String value) {
        return new RoomControlCommand(_CONNTECT_MANUAL, value);
    }
    
    public final static RoomControlCommand createOutgoingCall(String value) {
        return new RoomControlCommand(_OUTGOING_CALL, value);
    }
    
    /**
     * The int becomes its decimal text with no range check, so createVolume(75) yields value "75"
     * and createVolume(-5) yields "-5".
     */
    public final static RoomControlCommand createVolume(int volume) {
        return new RoomControlCommand(_VOLUME, String.valueOf(volume));
    }

    public final static RoomControlCommand createNewPassword(String newPw) {
        return new RoomControlCommand(_PASSWORD, newPw);
    }
    
    public final static RoomControlCommand createDtmfCommand(String value) {
        return new RoomControlCommand(_DTMF, value);
    }

    /**
     * Private and without setters, so after construction only the class itself could change these
     * two fields.
     */
    private String command;
    private String value;
    
    public RoomControlCommand(String command, String value) {
        this.command = command;
        this.value = value;
    }
    
    public String getCommand() {
        return command;
    }
    
    public String getValue() {
        return value;
    }
    
    /**
     * The value is replaced with six asterisks only when the command equals the password keyword,
     * so createNewPassword("abc") prints "RoomControlCommand:{command: password, value: ******}".
     * A null command passed to the public constructor makes this method throw
     * NullPointerException.
     */
    public String toString() {
        StringBuilder bd = new StringBuilder();
        bd.append(this.getClass().getSimpleName()).append(":{");
        if (command.equals(_PASSWORD)) {
            bd.append("command: ").append(command).append(", value: ")
                .append("******").append("}");
        } else {
            bd.append("command: ").append(command).append(", value: ")
                .append(value).append("}");
        }
        
        return bd.toString();
    }
}
