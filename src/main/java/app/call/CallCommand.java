/*
 * Defines a command/value pair for call control, with shared instances for hanging up, answering
 * or rejecting an incoming call, and switching mute; toString renders the pair but hides the value
 * of a password command.
 */
package app.call;

public final class CallCommand {
   public static final CallCommand HANGUP = new CallCommand("hangup", "");
   public static final CallCommand INCOMING_CALL_ANSWER = new CallCommand("incomingCall", "answer");
   public static final CallCommand INCOMING_CALL_REJECT = new CallCommand("incomingCall", "reject");
   public static final CallCommand MUTE_OFF = new CallCommand("mute", "off");
   public static final CallCommand MUTE_ON = new CallCommand("mute", "on");
   public String command;
   public String value;

   public CallCommand(String command, String value) {
      this.command = command;
      this.value = value;
   }

   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(CallCommand.class.getSimpleName());
      builder.append(":{");
      String shownValue;
      // Only the exact, case-sensitive command "password" gets its value replaced by asterisks,
      // and a null command throws NullPointerException here. HANGUP prints as
      // "CallCommand:{command: hangup, value: }".
      if(this.command.equals("password")) {
         builder.append("command").append(": ").append(this.command);
         builder.append(", ").append("value").append(": ");
         shownValue = "******";
      } else {
         builder.append("command").append(": ").append(this.command);
         builder.append(", ").append("value").append(": ");
         shownValue = this.value;
      }

      builder.append(shownValue);
      builder.append("}");
      return builder.toString();
   }
}
