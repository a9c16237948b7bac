package app.notification;

/**
 * Implementations receive the RegistrationStatus whose fields changed; NotificationCenter keeps it
 * as its current status.
 */
public interface RegistrationListener {
  /**
   * Called whenever the registration state changed.
   *
   * @param status registration state.
   */
  public void onRegistrationChanged(RegistrationStatus status);
}
