/*
 * Shows a one-button alert whose title and text come from the optional "messagetitle" and
 * "messagecontent" intent extras. The button closes the activity through FinishOnClickListener.
 * onDestroy dismisses the dialog if it is still showing, so the window is not left attached to a
 * destroyed activity.
 */
package com.rallavex.cmad.mobile.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.rallavex.cmad.mobile.android.R;

import app.videocall.FinishOnClickListener;

public class MessageBoxActivity extends Activity{
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if(bundle != null)
		{
			if(bundle.containsKey("messagecontent"))
			{
				message = bundle.getString("messagecontent");
			}
			if(bundle.containsKey("messagetitle"))
			{
				title = bundle.getString("messagetitle");
			}
		}
		
		 AlertDialog.Builder builder =  new AlertDialog.Builder(this);
		 if(title != null)
		 { 
			 builder.setTitle(title);
		 }
		 if(message != null)
		 {
			 builder.setMessage(message);
		 }
		 builder.setNeutralButton(getResources().getString(R.string.OK_PROMPT), new FinishOnClickListener(this));
		 dialog = builder.create();
		 dialog.show();
	}
	
	@Override
	public final void onDestroy() {
		super.onDestroy();
		if(dialog != null && dialog.isShowing() ) {
			dialog.dismiss();
			dialog = null;
		}
	}	
	
	@Override
	public final void onResume() {
		super.onResume();
	}
	 /**
	  * Both default to empty strings, so a missing key gives an empty title or message. A key
	  * present with a null or non-string value makes getString return null, and that part is then
	  * skipped.
	  */
	 public String message = "";
	 public String title = "";
	 public AlertDialog dialog = null;
}
