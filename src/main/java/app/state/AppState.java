/*
 * Holds process-wide shared objects in static atomic references, so any thread reads the latest
 * stored value. The two getters return the current context and room service, or null when nothing
 * has been stored.
 */
package app.state;

import android.content.Context;

import app.settings.SettingsService;

import com.rallavex.cmad.mobile.android.IRPService;
import com.rallavex.cmad.mobile.android.service.xmlapi.IXmlApiWrap;
import com.rallavex.cmad.util.IAESEncriptor;

import java.util.concurrent.atomic.AtomicReference;

public final class AppState {

  public static final AtomicReference<Context> contextRef = new AtomicReference<Context>();
  public static final AtomicReference<Object> serviceRef = new AtomicReference<Object>();
  public static final AtomicReference<Object> callbackRef = new AtomicReference<Object>();
  public static final AtomicReference<IAESEncriptor> sessionRef = new AtomicReference<IAESEncriptor>();
  public static final AtomicReference<Object> listenerRef = new AtomicReference<Object>();
  public static final AtomicReference<IXmlApiWrap> statusRef = new AtomicReference<IXmlApiWrap>();
  public static final AtomicReference<SettingsService> deviceRef = new AtomicReference<SettingsService>();
  public static final AtomicReference<IRPService> roomServiceRef = new AtomicReference<IRPService>();

  static {
    new AtomicReference<Object>();
  }

  /**
   * CallMessageHandler uses this to reach a content resolver, so a context must be stored before
   * it handles an outgoing call.
   */
  public static Context getContext() {
    return contextRef.get();
  }

  public static IRPService getRoomService() {
    return roomServiceRef.get();
  }
}
