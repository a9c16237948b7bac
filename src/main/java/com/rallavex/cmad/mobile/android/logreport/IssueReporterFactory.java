/*
 * Each call returns a new email-based reporter; no instance is shared.
 */
package com.rallavex.cmad.mobile.android.logreport;

public class IssueReporterFactory {
	public static IIssueReporter newInstance() {
		return new EMailIssuerReporter();
	}
}
