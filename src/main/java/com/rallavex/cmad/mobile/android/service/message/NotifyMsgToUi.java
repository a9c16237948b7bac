/*
 * Declares an empty class with no fields or methods.
 */
package com.rallavex.cmad.mobile.android.service.message;

public class NotifyMsgToUi {
}
