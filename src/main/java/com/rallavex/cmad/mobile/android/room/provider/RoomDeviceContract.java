/*
 * Builds the authority and content URIs of the room-device provider. The authority ends with the
 * app's product_name string resource, so AppState must already hold a context when getAuthority
 * runs or RoomDeviceColumns is first loaded.
 */
package com.rallavex.cmad.mobile.android.room.provider;

import android.net.Uri;
import android.provider.BaseColumns;

import app.state.AppState;

import com.rallavex.cmad.mobile.android.R;

public final class RoomDeviceContract {

    public static final class RoomDeviceColumns implements BaseColumns {
        /**
         * The trailing slash lets ContentUris.withAppendedId add a row id, as the provider's
         * insert does.
         */
        public static final Uri CONTENT_ID_URI_BASE = Uri.parse(new StringBuilder("content://").append(getAuthority())
                .append("/room_devices/").toString());

        public static final Uri CONTENT_URI = Uri.parse(new StringBuilder("content://").append(getAuthority())
                .append("/room_devices").toString());
    }

    public static final String getAuthority() {
        return new StringBuilder("com.rallavex.cmad.provider.RoomDevice.")
                .append(AppState.getContext().getResources().getString(R.string.product_name)).toString();
    }
}
