package app.state;

import android.content.Context;

import app.service2.ServiceHandle;

import app.settings.SettingsService;

import app.ui.callcontrol.CmadService;

import app.provision.ProvisionCallback;

import app.session.CallSession;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Process-wide holders shared across components. Each reference starts empty, so every getter
 * returns null until something sets it.
 */
public final class AppState {

  public static final AtomicReference<Context> contextRef = new AtomicReference<Context>();
  public static final AtomicReference<Object> serviceRef = new AtomicReference<Object>();
  public static final AtomicReference<ProvisionCallback> callbackRef = new AtomicReference<ProvisionCallback>();
  public static final AtomicReference<CallSession> sessionRef = new AtomicReference<CallSession>();
  public static final AtomicReference<Object> listenerRef = new AtomicReference<Object>();
  public static final AtomicReference<ServiceHandle> statusRef = new AtomicReference<ServiceHandle>();
  public static final AtomicReference<SettingsService> deviceRef = new AtomicReference<SettingsService>();
  public static final AtomicReference<CmadService> roomServiceRef = new AtomicReference<CmadService>();

  static {
    new AtomicReference<Object>();
  }

  public static Context getContext() {
    return contextRef.get();
  }

  /**
   * Returns null until roomServiceRef has been set.
   */
  public static CmadService getRoomService() {
    return roomServiceRef.get();
  }
}
