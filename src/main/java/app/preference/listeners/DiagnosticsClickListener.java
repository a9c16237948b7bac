/*
 * Handles a click on a diagnostics preference by creating a new issue reporter and asking it to
 * post debug information for the fragment's activity, passing the preference title as text.
 */
package app.preference.listeners;

import android.app.Activity;
import android.preference.Preference;

import com.rallavex.cmad.mobile.android.logreport.IIssueReporter;
import com.rallavex.cmad.mobile.android.logreport.IssueReporterFactory;
import com.rallavex.cmad.mobile.android.tablet.setting.DiagnosticsFragment;

public final class DiagnosticsClickListener implements Preference.OnPreferenceClickListener {
    public final DiagnosticsFragment fragment;
    public DiagnosticsClickListener(DiagnosticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Disabling the preference first means later taps on it have no effect until something
        // enables it again.
        preference.setEnabled(false);
        IIssueReporter report = IssueReporterFactory.newInstance();
        Activity activity = this.fragment.getActivity();

        // The logs are zipped in the background and handed to an e-mail app.
        report.postDebugInfo(activity, preference.getTitle().toString(), "", null);

        return true;
    }
}
