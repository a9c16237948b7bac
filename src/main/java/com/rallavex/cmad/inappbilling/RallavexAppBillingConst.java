/*
 * Constants shared by the billing code: the one product id checked in purchase and inventory
 * results, and preference file and key names.
 */
package com.rallavex.cmad.inappbilling;

public interface RallavexAppBillingConst {
	public static final String PRODUCT_ID = "com.rallavex.rpm";

	public static final String PREFERENCE_NAME = "app-billing";
	public static final String KEY_PURCHASED = "key_purchased";
	public static final String KEY_START_DATE = "key_start_date";
	public static final String KEY_LAST_EXIT_DATE = "key_last_exit_date";
	/**
	 * Equals 43200, compared against whole-minute timestamps.
	 */
	public static final int PROBATION_PERIOD = 30 * 24 * 60; //30days in minutes
}
