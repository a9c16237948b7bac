package app.preference.listeners;

import android.app.Activity;
import android.preference.Preference;

import app.diagnostics.DiagnosticsReport;
import app.diagnostics.DiagnosticsTask;

import com.rallavex.cmad.mobile.android.tablet.setting.DiagnosticsFragment;

public final class DiagnosticsClickListener implements Preference.OnPreferenceClickListener {
    public final DiagnosticsFragment fragment;
    public DiagnosticsClickListener(DiagnosticsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The preference is disabled so a second click cannot start another report while one runs. It
     * is not re-enabled here.
     */
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        preference.setEnabled(false);
        DiagnosticsReport report = new DiagnosticsReport();
        Activity activity = this.fragment.getActivity();

        DiagnosticsTask task = new DiagnosticsTask(report, activity);
        task.start(new Void[0]);

        return true;
    }
}
