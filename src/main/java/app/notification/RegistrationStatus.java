package app.notification;

import app.call.CallType2;
import app.controller.CallControllerFactory;
import app.registration.RegState2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.logging.Logger;

/**
 * Keeps track of all registration states.
 */

public final class RegistrationStatus implements Serializable {

  /**
   * For logging.
   */
  public static final Logger logger = Logger.getLogger(RegistrationStatus.class.getName());

  /**
   * Singleton instance.
   */
  public static final RegistrationStatus instance = new RegistrationStatus();

  /**
   * The active protocol (SIP, H323 etc.).
   */
  public volatile CallType2 activeProtocol;

  /**
   * H323 registration state.
   */
  public volatile RegState2 h323GkUsageOutPolicy = RegState2.UNREGISTERED;

  /**
   * SIP registration state.
   */
  public volatile RegState2 sipRegState = h323GkUsageOutPolicy;

  /**
   * H323 registration code.
   */
  public volatile int h323Code = 11;

  /**
   * SIP registration code.
   */
  public volatile int sipCode = 11;

  /**
   * Listeners for when the registration state changes.
   */
  public final ArrayList<RegistrationListener> listeners = new ArrayList<RegistrationListener>();

  /**
   * Lock for status updates.
   */
  public final Object lock = new Object();

  /**
   * Reports the initial states to the call controller.
   */
  public RegistrationStatus() {
    // Runs once, while the class builds the singleton, so the call controller starts with both
    // protocols in the UNREGISTERED state the fields begin with.
    CallControllerFactory.setRegistrationState(CallType2.H323, h323GkUsageOutPolicy);
    // sipRegState was initialised from h323GkUsageOutPolicy, so both protocols always report the
    // same starting state.
    CallControllerFactory.setRegistrationState(CallType2.SIP, sipRegState);
  }
}
