/*
 * Shows a feedback form, either as a dialog or embedded in a layout, where the user picks a
 * feedback type from a spinner, may type a custom title for the "other" type, and describes the
 * issue. Submitting from the in-layout button on tablets or from the action-bar item on phones
 * hides the soft keyboard and calls postIssue, which checks the input and hands it to an
 * IIssueReporter. The reporter answers through onReportDone, which dismisses the fragment.
 * onDismiss then calls unpost on the reporter and tells the registered listener that the fragment
 * closed.
 */
package com.rallavex.cmad.mobile.android.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.rallavex.cmad.mobile.android.logreport.IIssueReporter;
import com.rallavex.cmad.mobile.android.logreport.IssueReporterFactory;
import com.rallavex.cmad.mobile.base.R;

@SuppressLint("NewApi")
public class FeedbackFrag extends DialogFragment implements
		IIssueReporter.IIssueReportCallback {

	/**
	 * Argument key for FROM_PHONE or FROM_TABLET; onCreateView falls back to FROM_PHONE when the
	 * key is absent, so only an explicit FROM_TABLET shows the in-layout submit button.
	 */
	public static final String START_FROM = "start_from";
	public static final int FROM_PHONE = 1;
	public static final int FROM_TABLET = 0;
	/**
	 * Shared by postIssue, which starts a report with this fragment as callback, and onDismiss,
	 * which calls unpost.
	 */
	private IIssueReporter reporter = IssueReporterFactory.newInstance();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Required so the framework calls onCreateOptionsMenu and adds the send item used on
		// phones.
		setHasOptionsMenu(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// getDialog returns null when the fragment is embedded rather than shown as a dialog, so
		// the title is set only in dialog form.
		Dialog dialog = getDialog();
		if (dialog != null) {
			dialog.setTitle(R.string.FEEDBACK);
		}
		View v = inflater.inflate(R.layout.feedback_layout, container, false);
		final Spinner feedbackTypeSpinner = (Spinner) v
				.findViewById(R.id.feeback_type);
		final EditText otherTypeTitle = (EditText) v
				.findViewById(R.id.feedback_other_title);
		feedbackTypeSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int pos, long id) {
						// Items are cast to String and compared with the FEEDBACK_TYPE_OTHER text;
						// only that choice reveals the custom title field, which postIssue then
						// requires to be filled.
						String type = (String) parent.getItemAtPosition(pos);
						otherTypeTitle
								.setVisibility(type
										.equals(getResources()
												.getString(
														R.string.FEEDBACK_TYPE_OTHER)) ? View.VISIBLE
										: View.GONE);
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
						otherTypeTitle.setVisibility(View.GONE);
					}
				});
		Button submit = (Button) v.findViewById(R.id.feedback_submit);
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideSoftKey(getActivity());
				postIssue();
			}
		});
		// getArguments must be non-null here, so the fragment has to be created with an arguments
		// bundle even when START_FROM is omitted.
		int from = getArguments().getInt(START_FROM, FROM_PHONE);
		// the in-layout submit button is only shown on tablets; phones use the menu item
		submit.setVisibility(from == FROM_TABLET ? View.VISIBLE : View.GONE);
		return v;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Item id 0 is the value matched by case 0 in onOptionsItemSelected.
		MenuItem sendBtn = menu.add(0, 0, 0, R.string.feedback_send);
		sendBtn.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case 0:
			hideSoftKey(getActivity());
			// The item is disabled only when postIssue actually posted; on a missing custom title
			// it stays enabled so the user can fix the form and retry.
			if (postIssue()) {
				item.setEnabled(false);
			}
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	private void hideSoftKey(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// The keyboard is hidden through the focused view's window token; with no focused view
			// nothing is done.
			View focus = activity.getCurrentFocus();
			if (focus != null) {
				imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
			}
		}
	}

	private boolean postIssue() {
		boolean isPublishing = false;
		// All inputs are read from the current view, so this must run only after onCreateView has
		// returned one.
		View v = getView();
		Spinner feedbackTypeSpinner = (Spinner) v.findViewById(R.id.feeback_type);
		EditText otherTypeTitle = (EditText) v.findViewById(R.id.feedback_other_title);
		EditText detailEdit = (EditText) v.findViewById(R.id.feedback_description);
		View runningProgress = v.findViewById(R.id.feedback_running);
		String type = (String) feedbackTypeSpinner.getSelectedItem();
		// Example: with "other" chosen and the title "Crash on login", that title replaces the
		// type sent to the reporter; an empty title shows the hint toast and returns false without
		// posting.
		if (type.equals(getResources().getString(
						R.string.FEEDBACK_TYPE_OTHER))) {
			String title = otherTypeTitle.getText().toString();
			
			if (title == null || title.length() == 0) {
				Toast toast = Toast.makeText(getActivity(), getResources()
						.getString(R.string.FEEDBACK_TYPE_OTHER_HINT),
						Toast.LENGTH_SHORT);
				toast.show();
				return isPublishing;
			} else {
				type = title;
			}
		}
		Button submitBtn = (Button) v.findViewById(R.id.feedback_submit);
		// The progress view shown below stays visible until the fragment is dismissed through
		// onReportDone.
		submitBtn.setEnabled(false);
		String description = detailEdit.getText().toString();
		isPublishing = true;
		runningProgress.setVisibility(View.VISIBLE);
		// The result arrives later through onReportDone, not through the return value.
		reporter.postCrash(getActivity(), type, description, "", this);
		return isPublishing;
	}
	
	private IFeedbackFragEventListener listener;

	public void setEventListener(IFeedbackFragEventListener listener) {
		this.listener = listener;
	}
	@Override
	public void onReportDone(boolean result, Object data) {
		// Read before dismiss: in dialog form, dismissing the dialog makes the framework call
		// onDismiss, which already notifies the listener, so the direct call below covers only the
		// embedded case and the listener hears of each close once.
		boolean shownAsDialog = getDialog() != null;
		dismiss();
		if (listener != null && !shownAsDialog) {
			listener.onFragDismissed();
		}
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		// Called on every dismissal, whether or not a report was posted.
		reporter.unpost();
		if (listener != null) {
			listener.onFragDismissed();
		}
		super.onDismiss(dialog);
	}

	public static interface IFeedbackFragEventListener {
		public void onFragDismissed();
	}
}
