/*
 * Builds the provider authority from a fixed prefix plus the product_name string resource, and
 * builds the local_contacts content URI from that authority.
 */
package com.rallavex.cmad.mobile.android.provider;

import android.net.Uri;
import android.provider.BaseColumns;

import app.state.AppState;

import com.rallavex.cmad.mobile.android.R;

public final class LocalContactsContract {
	/**
	 * Reads the resource through AppState's context, which must exist when
	 * LocalContacts.CONTENT_URI is first initialized.
	 */
	public static final String getAuthority() {
		StringBuilder sb = new StringBuilder();
		sb.append("com.rallavex.cmad.mobile.android.provider.RealPresenseMobileProvider.")
				.append(AppState.getContext().getResources().getString(R.string.product_name));
		return sb.toString();
	}

	/**
	 * The local contacts table.
	 */
	public static final class LocalContacts implements BaseColumns {

		/**
		 * The content:// style URI for this table.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + getAuthority() + "/" + "local_contacts");

	}
}
