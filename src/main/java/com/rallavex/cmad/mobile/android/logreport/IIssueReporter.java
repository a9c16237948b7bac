/*
 * Contract for sending crash or debug reports asynchronously and for cancelling them; the callback
 * receives a success flag and an optional ticket object.
 */
package com.rallavex.cmad.mobile.android.logreport;

import android.content.Context;

public interface IIssueReporter {
	
	public interface IIssueReportCallback {
		void onReportDone(boolean result, Object productTicketNo);
	}
	
	void postCrash(Context ctx, String issueTitle, String issueDetailInfo, String stack, IIssueReportCallback callback);
	void postDebugInfo(Context ctx, String issueTitle, String issueDetailInfo, IIssueReportCallback callback);
	void unpost();
}
