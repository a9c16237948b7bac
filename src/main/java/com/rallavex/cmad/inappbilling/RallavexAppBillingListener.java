/*
 * Receives the billing helper's three callbacks (setup finished, inventory query finished,
 * purchase finished) and turns them into two simpler callbacks supplied by the caller. On any of
 * the three paths, a failure is reported to the shared RallavexAppBillingUtil instance, and the
 * caller's listeners are not called. A successful purchase and an inventory that owns the product
 * id both end in onPurchaseSucceeded. The caller therefore gets one "owned" signal, whichever way
 * ownership was learned.
 */
package com.rallavex.cmad.inappbilling;

import android.app.Activity;
import android.util.Log;

import com.rallavex.cmad.inappbilling.util.IabHelper;
import com.rallavex.cmad.inappbilling.util.IabResult;
import com.rallavex.cmad.inappbilling.util.Inventory;
import com.rallavex.cmad.inappbilling.util.Purchase;

public class RallavexAppBillingListener implements
		IabHelper.OnIabSetupFinishedListener, 
		IabHelper.QueryInventoryFinishedListener,
		IabHelper.OnIabPurchaseFinishedListener {
	private static final String TAG = "RallavexSetupFinishedListener";
	
	private Activity mActivity;
	
	//the listener used to respond to iab setup completed.
	private OnSetupSucceededListener mSetupListener;
	//the listener used to response the successfully purchase
	private PurchaseSucceededListener mPurchaseListener;
	
	/**
	 * Either listener may be null, and each callback handles that case. The activity is only
	 * passed on to the purchase-failure report.
	 */
	public RallavexAppBillingListener(PurchaseSucceededListener listener, OnSetupSucceededListener setupListener, Activity activity) {
		mPurchaseListener = listener;
		mSetupListener = setupListener;
		mActivity = activity;
	}

	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
		if (result.isFailure()) {
			Log.i(TAG, "onIabPurchaseFinished failed, result: " + result.toString());
			RallavexAppBillingUtil.getInstance().reportPurchaseFailure(mActivity, result.getMessage());
		}
		else if (purchase.getSku().equals(RallavexAppBillingConst.PRODUCT_ID)) {
			if (mPurchaseListener != null) {
				mPurchaseListener.onPurchaseSucceeded();
			}
		}
	}

	@Override
	public void onQueryInventoryFinished(IabResult result, Inventory inventory) {				
		if (result.isFailure()) {
			Log.i(TAG, "QueryInventory failed, result: " + result.toString());
			RallavexAppBillingUtil.getInstance().reportQueryFailure();
		}
		else {
			Log.i(TAG, "QueryInventory succeeded.");
			boolean bPurchased = inventory.hasPurchase(RallavexAppBillingConst.PRODUCT_ID);

			Log.i(TAG, "purchase state:  ." + bPurchased);

			//get all the available product
			Log.i(TAG, "all the available product ids: ");
			for (String sku : inventory.getAllOwnedSkus()) {
				Log.i(TAG, sku);
			}

			// If the inventory lacks the product, nothing is called, so the caller never receives
			// a "not purchased" signal.
			if (bPurchased && mPurchaseListener != null) {
				mPurchaseListener.onPurchaseSucceeded();
			}
		}
	}

	@Override
	public void onIabSetupFinished(IabResult result) {
		Log.i(TAG, "iab setup finished. result is: " + result.isSuccess() + " description: " + result.toString());
		
		// A missing setup listener is handled the same way as a failed setup.
		if (!result.isSuccess() || mSetupListener == null) {
			RallavexAppBillingUtil.getInstance().reportSetupFailure();
			return;
		}

		mSetupListener.onSetupSucceeded();
	}

	public interface PurchaseSucceededListener {
		public void onPurchaseSucceeded();
	}
	
	public interface OnSetupSucceededListener {
		public void onSetupSucceeded();
	}
}
