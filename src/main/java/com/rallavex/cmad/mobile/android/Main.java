package com.rallavex.cmad.mobile.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;

public class Main extends Activity {
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		startDownload();
		finish();
	}
	private void showNetworkUnvailableTip(){
		startActivity(new Intent(this, Stub.class));
	}
	private void startDownload(){
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(M500Application.MARKET_DOWNLOAD_URL)));
		}catch (ActivityNotFoundException e) {
			//when we can't find market ,then we will alert with tip to start download
			startActivity(new Intent(this, Stub.class));
		}

		
	} 
}
