package com.rallavex.cmad.mobile.android;

import android.app.Activity;
import android.os.Bundle;

/**
 * The downloader's notice that the downloaded file is not a valid app (M500Application opens it
 * when the check fails).
 */
public class InvalidPackage extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invalid_package);
	}
}
