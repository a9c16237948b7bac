/*
 * Asks the user whether to send a crash report built from the stack trace and description in the
 * launching intent's extras. Yes disables both buttons and shows a progress view. It then hands
 * the report to an issue reporter with this activity as the callback. No simply closes the screen,
 * and onReportDone finishes the activity whatever the result.
 */
package com.rallavex.cmad.mobile.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.logreport.IIssueReporter;
import com.rallavex.cmad.mobile.android.logreport.IssueReporterFactory;

public class CrashHandleActivity extends Activity implements IIssueReporter.IIssueReportCallback {

    public static final int DEFAULT_VALUE = 0;
    public IIssueReporter feedbackClient = IssueReporterFactory.newInstance();
    public String stackTrace = null;
    public String description = null;


    @Override
    public final void onCreate(Bundle arg0) {

	super.onCreate(arg0);
	setContentView(R.layout.crashhandler_layout);
	// Expects the intent to carry extras; with a null bundle the getString calls below throw.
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
		// Both buttons are disabled so the report cannot be posted a second time while the first
		// is running.
		CrashHandleActivity.this.findViewById(R.id.handler_yes).setEnabled(false);
		CrashHandleActivity.this.findViewById(R.id.handler_no).setEnabled(false);
		CrashHandleActivity.this.findViewById(R.id.handler_running).setVisibility(View.VISIBLE);
		String feedbackType = CrashHandleActivity.this.getResources().getString(R.string.FEEDBACK_TYPE_CRASH);
		feedbackClient.postCrash(CrashHandleActivity.this, feedbackType,
			CrashHandleActivity.this.description, CrashHandleActivity.this.stackTrace,
			CrashHandleActivity.this);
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

    /** The report is with the e-mail app: this screen is done. */
    @Override
    public final void onReportDone(boolean result, Object productTicketNo) {
	finish();
    }
}
