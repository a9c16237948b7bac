package com.rallavex.cmad.mobile.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import feedback.DiagnosticsReport;
import feedback.FeedbackListener;
import feedback.FeedbackTask;

import com.rallavex.cmad.mobile.android.R;

public class CrashHandleActivity extends Activity implements FeedbackListener {

    public static final int DEFAULT_VALUE = 0;
    public DiagnosticsReport feedbackClient = new DiagnosticsReport();
    public String stackTrace = null;
    public String description = null;


    @Override
    public final void onCreate(Bundle arg0) {

	super.onCreate(arg0);
	setContentView(R.layout.crashhandler_layout);
	Bundle bundle = this.getIntent().getExtras();
	@SuppressWarnings("unused")
	String type = bundle.getString("type");
	stackTrace = bundle.getString("stack");
	description =  bundle.getString("description");

	Button crashYesButton = (Button) findViewById(R.id.handler_yes);
	Button crashNoButton = (Button) findViewById(R.id.handler_no);

	View.OnClickListener yesListener = new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		CrashHandleActivity.this.findViewById(R.id.handler_yes).setEnabled(false);
		CrashHandleActivity.this.findViewById(R.id.handler_no).setEnabled(false);
		CrashHandleActivity.this.findViewById(R.id.handler_running).setVisibility(View.VISIBLE);
		String feedbackType = CrashHandleActivity.this.getResources().getString(R.string.FEEDBACK_TYPE_CRASH);
		new FeedbackTask(feedbackClient, CrashHandleActivity.this, 
			feedbackType,
			CrashHandleActivity.this.stackTrace, CrashHandleActivity.this.description,
			CrashHandleActivity.this).start(new Void[0]);
	    }
	};
	crashYesButton.setOnClickListener(yesListener);

	View.OnClickListener noListener = new View.OnClickListener() {
	    @Override
	    public void onClick(View arg0) {
		CrashHandleActivity.this.finish();
	    }
	};
	crashNoButton.setOnClickListener(noListener);
    }
}
