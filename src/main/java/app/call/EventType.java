/*
 * Converts an event name such as "INCOMING_CALL" into its integer code, 1 through 8.
 */
package app.call;

public final class EventType {
   public static int parseEventType(String name) {
      // Matching is exact and case-sensitive. Null throws NullPointerException and any unlisted
      // name throws IllegalArgumentException, so callers never get a default code.
      if(name == null) {
         throw new NullPointerException("Name is null");
      } else if(name.equals("RING_BACK")) {
         return 1;
      } else if(name.equals("INCOMING_CALL")) {
         return 2;
      } else if(name.equals("INCOMING_IM")) {
         return 3;
      } else if(name.equals("CONTACT_OFFLINE")) {
         return 4;
      } else if(name.equals("ADDED_ME")) {
         return 5;
      } else if(name.equals("CONTACT_ONLINE")) {
         return 6;
      } else if(name.equals("AUDIO_CALL_TEST")) {
         return 7;
      } else if(name.equals("EARLY_MEDIA")) {
         return 8;
      } else {
         throw new IllegalArgumentException("No enum constant com.rallavex.cmad.call.data.SpeakerType." + name);
      }
   }
}
