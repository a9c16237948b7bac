/*
 * Base preference fragment that binds to the app service while it is attached and offers helpers
 * that keep a preference's summary showing its current value. bindTextSummary and bindListSummary
 * look up a preference, using the key combined with "_prov" when
 * SettingsManager.isCmaLoginEnabled() is true. Each then sets the initial summary and installs a
 * SummaryChangeListener that rewrites the summary on every change. The service connector is
 * created and bound in onAttach and unbound in onDetach.
 */
package app.preference.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.text.InputFilter;

import com.rallavex.cmad.mobile.android.R;

import app.service.ServiceConnector;
import app.service.ServiceConnectorImpl;
import app.service.ServiceListener;
import app.settings.SettingsManager;
import util.ProviderKeys;

import java.util.HashMap;
import java.util.Map;

public class SummaryPreferenceFragment extends PreferenceFragment implements ServiceListener {
    public ServiceConnector serviceConnector;

    /**
     * Builds the summary as prefix + display text + suffix. The display text is the entry mapped
     * to the new value's string, or that string itself when no mapping exists. For example, prefix
     * "Name: " with an empty map and new value "abc" gives "Name: abc".
     */
    public static final class SummaryChangeListener implements Preference.OnPreferenceChangeListener {
        public Map<CharSequence, CharSequence> entries;
        public String prefix;
        public String suffix;
        /**
         * One map shared by every text-preference listener; while it stays empty, those summaries
         * show the raw typed text, and a put here would affect them all.
         */
        public static final HashMap defaultEntries = new HashMap();
        public SummaryChangeListener(String prefix, HashMap entries) {
            this.prefix = prefix;
            this.entries = entries;
            this.suffix = "";
        }

        @Override // android.preference.Preference.OnPreferenceChangeListener
        public final boolean onPreferenceChange(Preference preference, Object evt) {
            CharSequence text = this.entries.get(evt.toString());
            if (text == null) {
                text = evt.toString();
            }
            preference.setSummary(this.prefix + text + this.suffix);
            return true;
        }
    }

    @Override
    public void onConnected() {
    }

    /**
     * Uses the same key rule as the bind helpers, but without their useElm opt-out: the "_prov"
     * key is chosen whenever CMA login is enabled.
     */
    public static String resolveKey(String basekey) {
        if (SettingsManager.isCmaLoginEnabled()) {
            return ProviderKeys.concat(basekey, "_prov");
        }
        return basekey;
    }

    public static void bindTextSummary(PreferenceFragment fragment, String shortkey, String label, boolean useElm) {
        String pref_key = shortkey;
        // With useElm true the key is used as given, even when CMA login is enabled.
        if (!useElm && SettingsManager.isCmaLoginEnabled()) {
            pref_key = ProviderKeys.concat(pref_key, "_prov");
        }
        EditTextPreference pref = (EditTextPreference) fragment.findPreference(pref_key);
        // A preference the screen does not contain is skipped silently, with no summary, filter or
        // listener set.
        if (pref == null) {
            return;
        }
        // A null text shows the label alone; for example, label "Server: " with no stored text
        // gives "Server: ".
        pref.setSummary(label + (pref.getText() == null ? "" : pref.getText()));

        InputFilter filter = new SingleLineFilter();
        // setFilters replaces any filters already on the edit field with the single newline
        // filter.
        pref.getEditText().setFilters(new InputFilter[]{filter});

        pref.setOnPreferenceChangeListener(new SummaryChangeListener(label, SummaryChangeListener.defaultEntries));
    }

    public static void bindListSummary(PreferenceFragment fragment, String shortkey, boolean useElm) {
        String pref_key = shortkey;
        if (!useElm && SettingsManager.isCmaLoginEnabled()) {
            pref_key = ProviderKeys.concat(pref_key, "_prov");
        }
        ListPreference pref = (ListPreference) fragment.findPreference(pref_key);
        if (pref == null) {
            return;
        }
        // The label stays "", so list summaries show only the entry name.
        String label = "";
        CharSequence[] entries = pref.getEntries();
        CharSequence[] values = pref.getEntryValues();
        HashMap lookup = new HashMap();
        // Maps each stored value to its display entry, which needs values to have at least as many
        // items as entries. For example, entries {"Low","High"} with values {"0","1"} and stored
        // value "1" give the summary "High".
        for (int i = 0; i < entries.length; i++) {
            lookup.put(values[i], entries[i]);
        }
        pref.setSummary(new StringBuilder(label).append(lookup.get(pref.getValue())).append(label).toString());
        pref.setOnPreferenceChangeListener(new SummaryChangeListener(label, lookup));
    }

    public final void confirmDisable(CheckBoxPreference pref) {
        // The Yes button has a null listener, so it only closes the dialog and leaves the box
        // unchecked; No re-checks it.
        new AlertDialog.Builder(getActivity()).setPositiveButton(R.string.RPM_YES, null).setNegativeButton(R.string.NO, new RevertCheckClickListener(pref)).setMessage(R.string.H323_SIP_DISABLED_CONFIRM).show();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ServiceConnectorImpl connector = new ServiceConnectorImpl();
        // The listener is added before bind, so a connection reported during binding already
        // reaches this fragment.
        connector.addListener(this);
        connector.bind(activity);
        this.serviceConnector = connector;
    }

    /**
     * The serviceConnector is this fragment's own, bound in onAttach, so it is unbound here even
     * when the activity is a ServiceConnectorProvider. The null guard makes a repeated detach
     * harmless.
     */
    @Override
    public final void onDetach() {
        if (this.serviceConnector != null) {
            Activity activity = getActivity();
            this.serviceConnector.unbind(activity);
            this.serviceConnector = null;
        }
        super.onDetach();
    }
}
