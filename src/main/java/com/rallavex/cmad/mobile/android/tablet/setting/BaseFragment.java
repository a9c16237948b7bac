/*
 * Preference fragment that binds to the RP service while attached and keeps preference summaries
 * in step with their values. onAttach gets a binder from the factory and onDetach releases and
 * clears it, so the binder is usable only between those calls; isManagedMode reads the app mode
 * through it. Each summary helper finds a preference, sets its first summary, and installs a
 * SummaryChanger that rewrites the summary on every later change.
 */
package com.rallavex.cmad.mobile.android.tablet.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.RemoteException;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import com.rallavex.cmad.mobile.android.IRPService;
import com.rallavex.cmad.mobile.android.app.ApplicationMode;
import com.rallavex.cmad.mobile.android.common.SettingUtil;
import com.rallavex.cmad.mobile.android.lib.R;
import com.rallavex.cmad.mobile.android.service.IRPServiceBinder;
import com.rallavex.cmad.mobile.android.service.RPServiceBinderFactory;
import com.rallavex.cmad.mobile.android.service.ServiceBindListener;

import java.util.HashMap;
import java.util.Map;

public class BaseFragment extends PreferenceFragment implements ServiceBindListener{
	
	/**
	 * Looks up the new value's string form in the value-to-label map and shows the raw value when
	 * it is unmapped; with prefix "Every " and postfix " min", value "5" becomes "Every 5 min".
	 * Returning true always accepts the change.
	 */
	private static class SummaryChanger implements Preference.OnPreferenceChangeListener{
		String summaryPrefix = "";
		String summaryPostfix = "";
		Map<CharSequence, CharSequence> value2LabelMap = EMPTY_MAP;
		/**
		 * Shared and never filled here, so edit-text summaries always show the typed text itself.
		 */
		static final Map<CharSequence, CharSequence> EMPTY_MAP = new HashMap<CharSequence, CharSequence>();
		SummaryChanger(String prefix, Map<CharSequence, CharSequence> l2vMap, String post){
			summaryPrefix = prefix;
			value2LabelMap = l2vMap;
			summaryPostfix = post;
		}
		
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			CharSequence label = value2LabelMap.get(newValue.toString());
			if (label == null) {
				label = newValue.toString();
			}
			preference.setSummary(summaryPrefix + label 
			        + summaryPostfix);
			
			return true;
		}
	}

	protected IRPServiceBinder binder;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Released in onDetach; subclasses should use binder only while the fragment is attached.
		binder = RPServiceBinderFactory.getBinder(activity, this);
	}
	
	/**
	 * Empty hook that subclasses override to react once the service is bound.
	 */
	public void onServiceConnected(IRPService service) {
		
	}
	
	
	public void onServiceDisconnected() {
		
	}


    @Override
	public void onDetach() {
		if (binder != null){
			// Released before super.onDetach, while getActivity() still returns the attached
			// activity.
			RPServiceBinderFactory.releaseBinder(getActivity(), binder);
			binder = null;
		}
		super.onDetach();
	}

	boolean isEmpty(String string){
	    return (string == null) ? true : string.isEmpty();
	}
	
	/**
	 * With notProv true the key is used as given; with false it goes through getQualifiedKey. If
	 * no preference matches the key, nothing is changed.
	 */
	void setEditTextPreferenceSummary(PreferenceFragment fragment, String key, String prefix, String postfix, boolean notProv) {
	    EditTextPreference prefCtrl;
	    prefCtrl = (EditTextPreference) fragment.findPreference(notProv ? key : getQualifiedKey(key));    
	    if (prefCtrl == null) {
	        return;
	    }
	    
	    // A null text shows as an empty value between prefix and postfix.
	    prefCtrl.setSummary(prefix + (prefCtrl.getText() == null ? "" : prefCtrl.getText()) + postfix);
	    // Rejects any input that contains a line feed
	    InputFilter noLinefeed = new InputFilter() {	        
	        @Override
	        public CharSequence filter(CharSequence source, int start, int end,
	                Spanned dest, int dstart, int dend) {
	            
	            // Returning "" drops the whole inserted chunk if any character is a line feed, so
	            // pasting "a\nb" inserts nothing; returning null keeps the input unchanged.
	            for (int i= start; i < end; i++) {
	                if (source.charAt(i) == '\n') {
	                    return "";
	                }
	            }
	            
	            return null;
	        }
	    };
	    
	    EditText editText = prefCtrl.getEditText();
        // Replaces any filters already set on the EditText.
        editText.setFilters(new InputFilter[] { noLinefeed});
        
        prefCtrl.setOnPreferenceChangeListener(new SummaryChanger(prefix, SummaryChanger.EMPTY_MAP, postfix));
	}
	
	boolean isManagedMode(){
	    boolean ans = false;
	    try {
            // Needs binder to be non-null, so this must be called between onAttach and onDetach; a
            // RemoteException leaves the answer false.
            if (binder.getService().getAppMode() == ApplicationMode.Managed.ordinal()) {
                ans = true;
            }
        } catch (RemoteException e) {
        }
	    
	    return ans;
	}
	
	/**
	 * Uses the key unqualified.
	 */
	void setEditTextPreferenceSummary(PreferenceFragment fragment ,String key, String prefix, String postfix) {
	    this.setEditTextPreferenceSummary(fragment, key, prefix, postfix, true);
	}
	
	void setListPreferenceSummary(PreferenceFragment pFrag, String key, String prefix, String postfix) {
	    this.setListPreferenceSummary(pFrag, key, prefix, postfix, true);
	}
	
    void setListPreferenceSummary(PreferenceFragment pFrag, String key, String prefix, String postfix, boolean notProv) {
        ListPreference prefCtrl;
        prefCtrl = (ListPreference) pFrag.findPreference(notProv ? key : getQualifiedKey(key));
        if (prefCtrl == null) {
            return;
        }
        
        CharSequence[] labels = prefCtrl.getEntries();
        CharSequence[] values = prefCtrl.getEntryValues();
        Map<CharSequence, CharSequence> map = new HashMap<CharSequence, CharSequence>();
        // Pairs entries and entry values by index, so both arrays must be the same length; if a
        // value repeats, its later label wins.
        for (int i=0; i< labels.length; i++) {
            map.put(values[i], labels[i]);            
        }

        prefCtrl.setSummary(prefix + map.get(prefCtrl.getValue()) + postfix);
        prefCtrl.setOnPreferenceChangeListener( new SummaryChanger(prefix, map, postfix));
    }
	
    /**
     * The caller's labels replace the preference's own entries and are paired by index with its
     * entry values; no prefix or postfix is added.
     */
    void setListPreferenceSummary(PreferenceFragment pFrag, String key, CharSequence[] labels, boolean notProv) {
        ListPreference prefCtrl;
        prefCtrl = (ListPreference) pFrag.findPreference(notProv ? key : getQualifiedKey(key));
        if (prefCtrl == null) {
            return;
        }
       
        CharSequence[] values = prefCtrl.getEntryValues();
        Map<CharSequence, CharSequence> map = new HashMap<CharSequence, CharSequence>();
        for (int i=0; i < labels.length; i++) {
            map.put(values[i], labels[i]);            
        }

        prefCtrl.setSummary(map.get(prefCtrl.getValue()));
        prefCtrl.setOnPreferenceChangeListener( new SummaryChanger("", map, ""));
    }

    /**
     * Yes only dismisses the dialog, leaving the checkbox as it is; No sets it back to checked.
     */
    void warnUserIfDisableH323AndSip(final CheckBoxPreference checkBox) {
        new AlertDialog.Builder(getActivity())
        .setPositiveButton(R.string.RPM_YES, null)
        .setNegativeButton(R.string.NO, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                checkBox.setChecked(true);
            }
        }).setMessage(R.string.H323_SIP_DISABLED_CONFIRM).show();

    }
    
    /**
     * When provisioning is enabled, "bandwidth" becomes "bandwidth_prov"; otherwise the key is
     * returned unchanged.
     */
    protected static String getQualifiedKey(String key) {
        return SettingUtil.isEnableCMAProvision() ? key + "_prov" : key;
    }
}
