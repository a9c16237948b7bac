/*
 * Builds the LDAP settings page, using the provisioned layout when the bound service reports
 * provisioned mode. It binds summaries for server, base DN, user name and authentication type.
 * Loading happens in onCreate if the service is already bound, and otherwise in onConnected.
 */
package com.rallavex.cmad.mobile.android.tablet.setting;

import android.os.Bundle;
import android.os.RemoteException;

import app.preference.listeners.SummaryPreferenceFragment;

import com.rallavex.cmad.call.data.prov.ProvisionMode;
import com.rallavex.cmad.mobile.android.R;

public class LDAPFragment extends SummaryPreferenceFragment {

	@Override
	public final void onConnected() {
		loadPreferences();
	}
	
	public final void loadPreferences() {
		boolean ldapProv = false;
		try {
			// If the remote call throws RemoteException the flag stays false and the
			// non-provisioned layout is loaded.
			ldapProv = (serviceConnector.getService().getProvisionMode() == ProvisionMode.Provisioned.ordinal());
		} catch (RemoteException e1) {
		}
		addPreferencesFromResource(ldapProv ? R.xml.setting_ldap_prov : R.xml.setting_ldap);
		bindTextSummary(this, "ldap_server" , "", false);         
        bindTextSummary(this, "ldap_base_dn" , "", false);
        bindTextSummary(this, "ldap_user_name" , "", false);
        bindListSummary(this, "ldap_authen_type" , false);
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(serviceConnector.getService() != null) {
			loadPreferences();
		}
	}
}
