/*
 * Activity that, when created, inflates the connect_meeting layout and looks up three of its
 * views: a control bar, a native room content container and a web view for room content.
 */
package com.rallavex.cmad.mobile.android.tablet;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rallavex.cmad.mobile.android.R;

public class ByodCceActivity extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls, which find nothing until then.
        this.setContentView(R.layout.connect_meeting);
        
        // Each cast assumes the id maps to a view of that type in the layout; a mismatch throws
        // ClassCastException.
        RelativeLayout rly_controlBar = (RelativeLayout)findViewById(R.id.end_point_control_bar);
        LinearLayout rly_nativeRoomContent = (LinearLayout)findViewById(R.id.native_room_content);
        WebView wv_webRoomContent = (WebView)findViewById(R.id.web_room_content);
        
    }
}
