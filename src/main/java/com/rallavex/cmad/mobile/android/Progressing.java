/*
 * Screen shown while the download runs: on creation it registers itself with the application, so
 * the completion receiver can finish it. Destroying it stops progress tracking, and Back is
 * swallowed so the user cannot leave it.
 */
package com.rallavex.cmad.mobile.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

public class Progressing extends Activity {
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.progressing);
		M500Application app = (M500Application) getApplication();
		app.startProgressing(this);
	}

	public void onDestroy() {
		super.onDestroy();
		M500Application app = (M500Application) getApplication();
		app.stopProgressing();
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
        if (keyCode == KeyEvent.KEYCODE_BACK) { 
        	return true;
        }else {
        	return super.onKeyDown(keyCode, event); 
        }

    }
}
