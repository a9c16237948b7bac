/*
 * Loads a roster web page into a WebView of the host activity, and shows or hides that page
 * together with its container and close button. initRoster must run first. It builds the page URL
 * from the CloudAxisInfo, stores an EndpointKey cookie for the server, sets up the WebView clients
 * and settings, and binds the close handlers. switchRosterList, hideRosterList and destroy then
 * use the views it stored. The visible flag records whether the three roster views are shown, and
 * every show or hide path updates the flag and the views together.
 */
package com.rallavex.cmad.mobile.android.cloud;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rallavex.cmad.mobile.android.callstate.CloudAxisInfo;
import com.rallavex.cmad.mobile.android.common.SettingUtil;
import com.rallavex.cmad.mobile.base.R;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.logging.Logger;

public class CloudAxisHelper {
	private static final Logger LOGGER = Logger.getLogger(CloudAxisHelper.class.getName());
	
	private WebView rosterList;
	
	private Activity activity;
	
	private View rosterContainer;
	
	/**
	 * True while the container, WebView and close button are VISIBLE. It starts false, so the
	 * roster stays hidden until the first switchRosterList call.
	 */
	private boolean visible;
	
	private View closeRoster;
	
	/**
	 * Optional; when it is null, a click only hides the roster. Only a click on the container or
	 * the close button calls it; hideRosterList and destroy do not.
	 */
	private OnRosterClosedListener mOnRosterClosedListener;
	
	public void setOnRosterClosedListener(
			OnRosterClosedListener onRosterClosedListener) {
		this.mOnRosterClosedListener = onRosterClosedListener;
	}

	/**
	 * The container and the close button share this handler. A click on either hides the roster
	 * first and then notifies the listener, if one is set.
	 */
	final class CloseRoster implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			hideRosterList();
			if (mOnRosterClosedListener != null) {
				mOnRosterClosedListener.OnRosterClosed();
			}
	
		}
	}
	
	public CloudAxisHelper(Activity activity) {
		this.activity = activity;
	}
	
	public void initRoster(CloudAxisInfo cloudAxisInfo) {
		String server = cloudAxisInfo.getServer();
		// The lobby code is appended directly to the server string, followed by fixed query flags
		// and the endpoint signature from getEpkHash.
		String url = server + cloudAxisInfo.getLobbyCode()
				+ "?embedded=true&roster=true&noheader=true&nofooter=true&transfersession=true&endpointsignature="
				+ cloudAxisInfo.getEpkHash();

		// inject cookie
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		String endpointKey = "EndpointKey=" + cloudAxisInfo.getEndpointKey();
		// The cookie is stored for the server URL before loadUrl below, so the page request to
		// that server can carry EndpointKey.
		cookieManager.setCookie(server, endpointKey);

		rosterList = (WebView) activity.findViewById(R.id.roster_list);
		enableRoasterDebugger();
		rosterList.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsPrompt(WebView view, String url,
					String message, String defaultValue, JsPromptResult result) {
				LOGGER.info("onJsPrompt: " + message);

				return super.onJsPrompt(view, url, message, defaultValue,
						result);
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				LOGGER.info("onJsAlert: " + message);
				// Confirming and returning true marks the alert as handled, so no dialog is shown
				// and the page script continues at once. Prompts and confirms are logged and then
				// get the default handling.
				result.confirm();
				return true;
			}

			@Override
			public boolean onJsConfirm(WebView view, String url,
					String message, JsResult result) {
				LOGGER.info("onJsConfirm: " + message);

				return super.onJsConfirm(view, url, message, result);
			}

		});
		rosterList.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// The setting decides for each certificate error: true continues loading, false
				// cancels the load.
				if(SettingUtil.getRrustSslCert()){
					handler.proceed();
				}
				else{
					handler.cancel();
				}
				
			}
		});
		final WebSettings settings = rosterList.getSettings();
		settings.setJavaScriptEnabled(true);
		// The app cache lives in a ca_roster folder under the activity's cache directory.
		settings.setAppCachePath(new File(activity.getCacheDir(), "ca_roster")
				.getAbsolutePath());
		settings.setAppCacheEnabled(true);
		rosterList.loadUrl(url);
		
		rosterContainer = activity.findViewById(R.id.roster_container);
		rosterContainer.setOnClickListener(new CloseRoster());
		
		closeRoster = activity.findViewById(R.id.close_roster);
		closeRoster.setOnClickListener(new CloseRoster());
	}
	
	public final class MEAEventHandler {
		@JavascriptInterface
	    public void showToast(String str) {
	        LOGGER.info(str);
	    }
	}
	
	/**
	 * Only reveals the switch control; it does not touch the roster views or the visible flag.
	 */
	public void showRosterSwitcher(){
		activity.findViewById(R.id.switch_roster).setVisibility(View.VISIBLE);
	}
	
	/**
	 * Flips all three views and the flag together and returns the new state; for example, a call
	 * while hidden returns true. The views are null until initRoster runs, so initRoster must come
	 * first.
	 */
	public boolean switchRosterList() {
		if(visible){
			visible = false;
			rosterContainer.setVisibility(View.GONE);
			rosterList.setVisibility(View.GONE);
			closeRoster.setVisibility(View.GONE);
		}else{
			visible = true;
			rosterContainer.setVisibility(View.VISIBLE);
			rosterList.setVisibility(View.VISIBLE);
			closeRoster.setVisibility(View.VISIBLE);
		}
		return visible;
	}

	/**
	 * Returns true only when it actually hid the roster, and false when the roster was already
	 * hidden.
	 */
	public boolean hideRosterList() {
		if (visible) {
			visible = false;
			rosterContainer.setVisibility(View.GONE);
			rosterList.setVisibility(View.GONE);
			closeRoster.setVisibility(View.GONE);
			return true;
		}
		return false;
	}
	
	/**
	 * Hides first so the views and the flag end up consistent, then destroys the WebView. The null
	 * check lets this run even if initRoster never did.
	 */
	public void destroy(){
		if(visible){
			hideRosterList();
		}
		if(rosterList != null){
			rosterList.destroy();
		}
	}
	
	
	private void enableRoasterDebugger(){
		
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){ 
		    // Turns on WebView content debugging only on API 19 or later and only when the app is
		    // built debuggable. Any reflection failure is printed and ignored.
		    if (0 != (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
		    try { 
		        Class<?> webViewClazz = Class.forName("android.webkit.WebView"); 
		        Method method = 
		                webViewClazz.getDeclaredMethod("setWebContentsDebuggingEnabled", new Class[] { Boolean.TYPE}); 
		        // setWebContentsDebuggingEnabled is static, so Method.invoke ignores the receiver
		        // argument.
		        method.invoke(webViewClazz, true); 
		        }catch(ClassNotFoundException e) {
		            e.printStackTrace();
		        }catch(NoSuchMethodException  e){
		            e.printStackTrace();
		        }catch (InvocationTargetException e) {
		            e.printStackTrace();
		        }
		        catch (IllegalAccessException  e) {
		            e.printStackTrace();
		        }
		        }
		}
	}
	
	public interface OnRosterClosedListener {
		void OnRosterClosed();
	}
}
