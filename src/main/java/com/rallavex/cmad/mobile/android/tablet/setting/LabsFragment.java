/*
 * Builds the labs page around one hardware codec checkbox whose checked state is read from
 * SettingsManager.prefs. Every change is intercepted. Turning it on first shows a password dialog,
 * and turning it off goes straight to a yes/no confirmation. The listener always returns false, so
 * the box never flips by itself, and the outcome is left to the dialog listeners, which receive
 * this fragment.
 */
package com.rallavex.cmad.mobile.android.tablet.setting;

import android.app.AlertDialog;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.preference.listeners.HardwareCodecDisableListener;
import app.preference.listeners.HardwareCodecEnableListener;
import app.preference.listeners.LabsCancelListener;
import app.preference.listeners.LabsPasswordClickListener;
import app.preference.listeners.LabsPasswordEditorListener;
import app.preference.listeners.LabsRevertListener;
import app.preference.listeners.NoOpClickListener;
import app.preference.listeners.SummaryPreferenceFragment;
import app.settings.SettingsManager;

import com.rallavex.cmad.mobile.android.R;

public class LabsFragment extends SummaryPreferenceFragment {

    /**
     * Always 0, assigned in the static initializer.
     */
    public static final int defaultState;
    /**
     * Assigned in onCreate; null before then.
     */
    public CheckBoxPreference hardwareCodecPreference;

    static {
        defaultState = 0;
    }

    /**
     * Static and given the fragment explicitly, so it can be called with any LabsFragment. It
     * shows only an OK button whose null listener just closes the dialog, with the
     * incorrect-password text centered at size 17.
     */
    public static void showPasswordError(final LabsFragment fragment) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity()).setPositiveButton(R.string.OK_PROMPT, null);
        TextView tv = new TextView(fragment.getActivity());
        tv.setTextSize(17);
        tv.setText(R.string.PASSWORD_INCORRECT);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        builder.setView(tv);
        builder.show();
    }

    /**
     * Each direction gets its own Yes and No listeners and warning text. Since the change listener
     * returned false, the checkbox keeps its old value while this dialog is open.
     */
    public final void confirmCodecChange(boolean enable) {
        AlertDialog.Builder builder;
        if (enable) {
            builder = new AlertDialog.Builder(this.getActivity())
                    .setPositiveButton(R.string.RPM_YES, new HardwareCodecEnableListener(this))
                    .setNegativeButton(R.string.NO, new LabsCancelListener(this))
                    .setMessage(R.string.HARDWARE_CODEC_WARNING_ENABLE);

        } else {
            builder = new AlertDialog.Builder(this.getActivity())
                    .setPositiveButton(R.string.RPM_YES, new HardwareCodecDisableListener(this))
                    .setNegativeButton(R.string.NO, new LabsRevertListener(this))
                    .setMessage(R.string.HARDWARE_CODEC_WARNING_DISABLE);
        }
        builder.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.addPreferencesFromResource(R.xml.setting_labs);
        hardwareCodecPreference = (CheckBoxPreference) findPreference("hardware_codec_mode");
        // The checked state is forced from SettingsManager.prefs, with false as the default. The
        // box therefore shows that store's value rather than whatever the preference XML loaded.
        hardwareCodecPreference.setChecked(SettingsManager.prefs.getBoolean("hardware_codec_mode", false));
        hardwareCodecPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public final boolean onPreferenceChange(Preference preference, Object newValue) {
                boolean value = (Boolean) newValue;
                int state = LabsFragment.defaultState;
                if (value) {
                    // Enabling needs a password. The inflated layout supplies the prompt and the
                    // password field, and LinkMovementMethod makes links in the prompt text
                    // tappable.
                    View view = getActivity().getLayoutInflater().inflate(R.layout.test_feature_validate_dialog, null);
                    TextView prompt = (TextView) view.findViewById(R.id.prompt);
                    prompt.setText(R.string.RPM_SETTING_HAB_INPUTPWD_MESSAGE);
                    prompt.setMovementMethod(LinkMovementMethod.getInstance());
                    EditText editText = (EditText) view.findViewById(R.id.et_password);
                    // OK passes the password field, the preference and the requested value to
                    // LabsPasswordClickListener; Cancel does nothing, so the box stays unchecked.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                            .setPositiveButton(R.string.OK_PROMPT, new LabsPasswordClickListener(LabsFragment.this, editText, preference, value))
                            .setNegativeButton(R.string.CANCEL_STR, new NoOpClickListener());
                    builder.setView(view);
                    // The dialog is created and shown before the editor listener is attached,
                    // because the dialog object itself is passed to that listener.
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    editText.setOnEditorActionListener(new LabsPasswordEditorListener(LabsFragment.this, dialog, editText, preference, value));
                } else {
                    confirmCodecChange(value);
                }
                // Returning false keeps the stored value, so the checkbox changes only if a dialog
                // listener changes it.
                return false;
            }
        });
    }
}
