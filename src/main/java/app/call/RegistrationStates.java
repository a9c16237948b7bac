/*
 * Turns registration state codes 1 to 6 into names; any other code yields the text "null", not a
 * null reference.
 */
package app.call;

public final class RegistrationStates {
   public static String nameOf(int state) {
      return state == 1?"REGISTERING":(state == 2?"REGISTERFAILED":(state == 3?"REGISTERED":(state == 4?"UNREGISTERING":(state == 5?"UNREGISTERFAILED":(state == 6?"UNREGISTERED":"null")))));
   }
}
