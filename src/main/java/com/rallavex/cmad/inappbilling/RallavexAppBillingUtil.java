package com.rallavex.cmad.inappbilling;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.rallavex.cmad.inappbilling.util.IabHelper;
import com.rallavex.cmad.mobile.android.util.Utils;
import com.rallavex.cmad.mobile.rpservice.R;

public class RallavexAppBillingUtil {

	private static final String TAG = "RallavexAppBillingUtil";
	public static final String SIGNIN_BROADCAST_ACTION = "com.rallavex.singin";

	private static RallavexAppBillingUtil instance;
	private IabHelper mHelper;
	private Context mContext;
	private RallavexAppBillingListener mListener;
	private boolean mSupportGooglePlay = true;
	private AlertDialog notificationDialog;


	private RallavexAppBillingUtil() {

	}

	/**
	 * Lazily created singleton with no synchronization. setContext and setListener must be called
	 * before initInAppBilling.
	 */
	public static RallavexAppBillingUtil getInstance() {
		if (instance == null) {
			instance = new RallavexAppBillingUtil();
		}

		return instance;
	}

	public void setListener(RallavexAppBillingListener listener) {
		mListener = listener;
	}

	//specify the context to use. it generally should be the application's context
	public void setContext(Context context) {
		mContext = context;
	}

	public void initInAppBilling(String keyBase64) {
		Log.i(TAG, "initInAppBilling called.");
		// The helper is created once and reused; the key only takes effect on the first call, or
		// on the first call after unInitInAppBilling.
		if (mHelper == null)
			mHelper = new IabHelper(
					mContext, keyBase64);

		// Setup is only started while it is not done. A false return from startSetup marks Google
		// Play as unsupported.
		if (!mHelper.isSetupDone() && !mHelper.startSetup(mListener)) {
			reportBindServiceFailure();
		}
		
		// A stored start of 0 means no trial has begun. The start is written once, on the first
		// init, and kept after that.
		if (getStartTimeMinutes() == 0) {
			setStartTimeMinutes();
		}
	}

	public void unInitInAppBilling() {
		Log.i(TAG, "unInitInAppBilling called.");
		if (mHelper != null) {
			mHelper.dispose();
			mHelper = null;
		}
	}

	/**
	 * Starts the purchase flow with the parameters specified.
	 * @param act The Activity to start the purchase flow from.
	 * @param sku The Product ID to purchase.
	 * @param requestCode The request code to use to identify the purchase.
	 * @param listener The OnIabPurchaseFinishedListener to use to monitor the purchase.
	 */
	public void launchPurchaseFlow(Activity act, final String sku, final int requestCode, 
			final IabHelper.OnIabPurchaseFinishedListener listener) {
		launchPurchaseFlow(act, sku, requestCode, listener, null);
	}

	/**
	 * Starts the purchase flow with the parameters specified.
	 * @param act The Activity to start the purchase flow from.
	 * @param sku The Product ID to purchase.
	 * @param requestCode The request code to use to identify the purchase.
	 * @param listener The OnIabPurchaseFinishedListener to use to monitor the purchase.
	 * @param developerPayload Extra data carried by the purchase and returned in the result.
	 */
	public void launchPurchaseFlow(Activity act, final String sku, final int requestCode, 
			final IabHelper.OnIabPurchaseFinishedListener listener, String developerPayload) {
		try {
			mHelper.launchPurchaseFlow(act, sku, requestCode, listener, developerPayload);
		}
		catch (Exception e) {
			Log.i(TAG, e.getMessage());
			Utils.alert((Activity)mContext, "Synchronizing with Google Play now, please try later. \n" + e.getLocalizedMessage());
		}
	}
	
	/**
	 * Reads the flag written by savePurchaseStatus; it is false when nothing has been saved.
	 */
	public boolean isPurchased() {
		SharedPreferences sharedPrefs = mContext.getSharedPreferences(RallavexAppBillingConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		return sharedPrefs.getBoolean(RallavexAppBillingConst.KEY_PURCHASED, false);
	}
	
	public boolean isPurchased(Context context) {
		SharedPreferences sharedPrefs = context.getSharedPreferences(RallavexAppBillingConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		return sharedPrefs.getBoolean(RallavexAppBillingConst.KEY_PURCHASED, false);
	}

	public boolean isSupportGooglePlay() {
		return mSupportGooglePlay;
	}

	public void savePurchaseStatus(boolean isPurchased) {
		SharedPreferences sharedPrefs = mContext.getSharedPreferences(RallavexAppBillingConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putBoolean(RallavexAppBillingConst.KEY_PURCHASED, isPurchased);
		editor.commit();
	}

	public void queryInventoryAsync(RallavexAppBillingListener listener) {
		try {
			mHelper.queryInventoryAsync(listener);
		}
		catch (Exception e) {
			Log.i(TAG, e.getMessage());
		}
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Requires initInAppBilling to have run since the last unInitInAppBilling, otherwise
		// mHelper is null.
		return mHelper.handleActivityResult(requestCode, resultCode, data);
	}

	public boolean isSetupDone() {
		return mHelper != null && mHelper.isSetupDone();
	}
	
	public void notifyUserToPurchase(final Activity act, final String sku, final int requestCode, 
			final IabHelper.OnIabPurchaseFinishedListener listener) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setTitle(act.getString(R.string.PAY_NOTIFICATION_DLG_TITLE));
		String message;
		if (RallavexAppBillingUtil.getInstance().isProbationExpired()) {
			message = act.getString(R.string.PAY_NOTIFICATION_DLG_MESSAGE_EXPIRED);
		}
		else {
			// Remaining minutes are turned into days, rounded up. Example: 45 minutes elapsed
			// gives 43200 - 45 - 1 = 43154, and 43154 / 1440 + 1 = 30 days. One minute before
			// expiry gives 0 / 1440 + 1 = 1 day.
			long remainingMinutes = RallavexAppBillingConst.PROBATION_PERIOD 
					- (RallavexAppBillingUtil.getInstance().getCurrentTimeMinutes() - RallavexAppBillingUtil.getInstance().getStartTimeMinutes() ) - 1;
			long expDays = remainingMinutes / (24*60) + 1;
			message = String.format(act.getString(R.string.PAY_NOTIFICATION_DLG_MESSAGE), expDays);
		}
		builder.setMessage(message);

		final View.OnClickListener buyButtonListener = new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				directLaunchPurchaseFlow(act, sku, requestCode, listener);
			}
		};
		
		// No handler is set here; the real handler is attached in onShow below.
		builder.setPositiveButton(act.getString(R.string.BUY_NOW), null);
		// "Later" is only offered during the trial and records the exit time. After expiry the
		// user can only buy, sign in or exit.
		if (!RallavexAppBillingUtil.getInstance().isProbationExpired()) {
			builder.setNegativeButton(act.getString(R.string.LATER), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					RallavexAppBillingUtil.getInstance().setLastExitTimeMinutes();
				}
			});
		}
		else {
			builder.setNegativeButton(act.getString(R.string.RPM_SIGN_IN), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent signinAction = new Intent(SIGNIN_BROADCAST_ACTION);
					signinAction.setPackage(act.getPackageName());
					act.sendBroadcast(signinAction);
				}
			});
			
			builder.setNeutralButton(act.getString(R.string.EXIT), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					RallavexAppBillingUtil.getInstance().exitApp();		//user clicked "exit"
				}
			});
		}
		
		//not allow to close the dialog by pressing the "back" button.
		builder.setCancelable(false);

		// Kept in a field so dismissNotification can close it; each new dialog replaces the
		// reference to the previous one.
		notificationDialog = builder.create();
		// replace the positive button's handler so that clicking "buy" does not dismiss the dialog
		notificationDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			
			@Override
			public void onShow(DialogInterface dialog) {
				Button b = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
				b.setOnClickListener(buyButtonListener);
			}
		});
		notificationDialog.show();
	}
	
	/**
	 * There are three outcomes: no Google Play gives an exit-only dialog; setup done starts the
	 * purchase flow; otherwise a connection-error dialog sends the user home and kills the
	 * process.
	 */
	public void directLaunchPurchaseFlow(final Activity act, final String sku, final int requestCode, 
			final IabHelper.OnIabPurchaseFinishedListener listener) {
		
		if (!isSupportGooglePlay()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(act);
			builder.setTitle(act.getString(R.string.GOOGLE_PLAY_NOTINSTALL_DIALOG_TITLE));
			builder.setMessage(act.getString(R.string.GOOGLE_PLAY_NOTINSTALL_DIALOG_MESSAGE));
			builder.setCancelable(false);
			builder.setPositiveButton(act.getString(R.string.EXIT), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					exitApp();	//close the app
				}
			});
			notificationDialog = builder.create();
			notificationDialog.show();
		}
		else if (isSetupDone()) {
			try {
				RallavexAppBillingUtil.getInstance().launchPurchaseFlow(
						act, sku, requestCode, listener);
			}
			catch (Exception e) {
				Log.i(TAG, e.getMessage());
				Utils.alert((Activity)mContext, "Synchronizing with Google Play now, please try later.\n" + e.getMessage());
			}
		}
		else {
			AlertDialog.Builder builder = new AlertDialog.Builder(act);
			builder.setTitle(act.getString(R.string.CONNECTION_ERROR_DIALOG_TITLE));
			builder.setMessage(act.getString(R.string.CONNECTION_ERROR_DIALOG_MESSAGE));
			builder.setCancelable(false);
			builder.setPositiveButton(act.getString(R.string.EXIT), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_HOME);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					mContext.startActivity(intent);
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			});
			notificationDialog = builder.create();
			notificationDialog.show();
		}
	}
	
	public void reportBindServiceFailure() {
		Log.i(TAG, "reportBindServiceFailure----called.");
		// mSupportGooglePlay starts true and is only ever set to false here; nothing sets it back.
		mSupportGooglePlay = false;	//failed to bind to the in app billing service, indicates the google play is not installed.
	}

	public void reportSetupFailure() {
		Log.i(TAG, "reportSetupFailure----called.");
	}

	public void reportQueryFailure() {
		Log.i(TAG, "reportQueryFailure----called.");
	}

	public void reportPurchaseFailure(Context context, String message) {
		Log.i(TAG, "reportPurchaseFailure----called.");
	}

	public void reportGeneralFailure(String title, String message) {

	}

	//this method is used only to indicate the start time of the probation period, 
	//to know the probation whether is expired or not, still you need to call isProbationExpired().
	private void setStartTimeMinutes() {
		SharedPreferences sharedPrefs = mContext.getSharedPreferences(RallavexAppBillingConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putLong(RallavexAppBillingConst.KEY_START_DATE, getCurrentTimeMinutes());
		// The last exit time starts equal to the start time, giving the clock-rollback check in
		// isProbationExpired a baseline.
		editor.putLong(RallavexAppBillingConst.KEY_LAST_EXIT_DATE, getCurrentTimeMinutes());
		editor.commit();
	}
	
	private long getStartTimeMinutes() {
		SharedPreferences sharedPrefs = mContext.getSharedPreferences(RallavexAppBillingConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		long startTime = sharedPrefs.getLong(RallavexAppBillingConst.KEY_START_DATE, 0);
		return startTime;
	}	
	
	public void dismissNotification() {
		if (notificationDialog != null) {
			notificationDialog.dismiss();
			notificationDialog = null;
		}
	}
	
	public void exitApp() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mContext.startActivity(intent);
		android.os.Process.killProcess(android.os.Process.myPid());
		setLastExitTimeMinutes();
	}


	/**
	 * Checks whether the probation period is used up.
	 * Also returns true when the current time is earlier than the last recorded exit time.
	 */
	public boolean isProbationExpired() {
		// A clock set earlier than the last recorded exit counts as expired, so moving the date
		// back cannot restart the trial.
		if (getCurrentTimeMinutes() < getLastExitTimeMinutes()) {
			return true;
		}
		else if (getCurrentTimeMinutes() - getStartTimeMinutes() >= RallavexAppBillingConst.PROBATION_PERIOD) {
			return true;
		}
		else {
			return false;
		}
	}
	
	private long getCurrentTimeMinutes() {
		// Whole minutes since the epoch; every stored time uses this unit.
		return System.currentTimeMillis() / 60000;
	}
		

	//this method is to validate if the date is tampered or not. 
	//For example, if the user set the current date/time to a previous date, then they can get a new probation period
	private long getLastExitTimeMinutes() {
		SharedPreferences sharedPrefs = mContext.getSharedPreferences(RallavexAppBillingConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		long lastExitTime = sharedPrefs.getLong(RallavexAppBillingConst.KEY_LAST_EXIT_DATE, 0);
		
		return lastExitTime;
	}
	
	//Note: this method is used only to periodically update the last used time of the app;
	//		conseqently, to know the probation whether is expired or not, still you need to call isProbationExpired().
	private void setLastExitTimeMinutes() {
		// Once expired, nothing is written and the stored exit time stays as it is.
		if (isProbationExpired()) {
			Log.i(TAG, "setLastExitTimeMinutes: already expired, no need to set time");
			return;
		}
				
		// An earlier clock has already returned above as expired, so the else branch only runs
		// when the current minute equals the stored one.
		if (getCurrentTimeMinutes() > getLastExitTimeMinutes()) {
			Log.i(TAG, "setLastExitTimeMinutes :" + getCurrentTimeMinutes());
		}
		else {
			Log.i(TAG, "setLastExitTimeMinutes: current time earlier than last exit time." + getCurrentTimeMinutes());
		}
		
		SharedPreferences sharedPrefs = mContext.getSharedPreferences(RallavexAppBillingConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putLong(RallavexAppBillingConst.KEY_LAST_EXIT_DATE, getCurrentTimeMinutes());
		editor.commit();
	}	
}
