/*
 * Fallback SettingsProvider that answers with fixed values: text getters return empty strings,
 * most flags are false, and each new...Config method builds a fresh config object, so a caller may
 * edit it without affecting later calls. refresh and reset do nothing. Two static helpers build a
 * text description of a ContentCell that still works when the cell's own toString throws.
 */
package app.settings;

import app.cell.ContentCell;
import app.config.AccountConfig;
import app.config.AuthType;
import app.config.CallConfig;
import app.config.GeneralConfig;
import app.config.NetworkConfig;
import app.config.ProvisionConfig;
import app.config.ProvisionType;
import app.config.TransportType;
import app.dispatch.DispatchedCell;
import app.result.Failures;
import app.result.Outcomes;

public final class DefaultSettings implements SettingsProvider
{
	/**
	 * Hex of the JVM identity hash, which ignores any overridden hashCode; an identity hash of 255
	 * gives "ff".
	 */
	public static final String identityHashString(Object obj) {
		return Integer.toHexString(System.identityHashCode(obj));
	}

	// Describes the cell by its own text; if that fails, by class name and identity hash.
	public static final String safeToString (ContentCell signatureField){
		String result;
		// A DispatchedCell is printed by its own toString alone, with no identity suffix and no
		// exception guard.
		if(signatureField instanceof DispatchedCell) {
			result = signatureField.toString();
		} else {
			Object any;
			try {
				// Concatenation calls the cell's toString; a null cell gives "null@0" because the
				// identity hash of null is 0, and any Throwable raised is wrapped instead of
				// thrown.
				any = signatureField + "@" + identityHashString(signatureField);
			} catch (Throwable e) {
				any = Failures.wrap(e);
			}
			// If Outcomes.errorOf finds the wrapped failure, the text is rebuilt from class name
			// and identity hash, which does not call into the cell's own methods.
			result = (String) (Outcomes.errorOf(any) != null
					? signatureField.getClass().getName() + "@" + identityHashString(signatureField)
					: any);
		}

		return result;
	}

	@Override
	public GeneralConfig newGeneralConfig() {
		GeneralConfig config = new GeneralConfig();
		config.enabled=false;
		config.autoRegister=false;
		config.name="";
		config.alias="";
		config.extension="";
		config.address="";
		config.domain="";
		config.userName="";
		config.password="";
		config.authName="";
		config.server="";
		config.backupServer="";
		config.proxy="";
		config.backupProxy="";
		config.registrar="";
		config.backupRegistrar="";
		config.gatekeeper="";
		config.backupGatekeeper="";
		config.prefix="";
		config.suffix="";
		return config;
	}

	@Override
	public String getAppVersion() {
		return "";
	}

	@Override
	public void refresh() {
	}

	@Override
	public void reset() {
	}

	@Override
	public String getWebAddress() {
		return "";
	}

	@Override
	public AccountConfig newAccountConfig() {
		AccountConfig config = new AccountConfig();
		// Unlike the general config, an account config starts enabled, with TLS transport and
		// auto-discovery off.
		config.enabled=true;
		config.autoDiscovery=false;
		config.server="";
		config.domain="";
		config.userName="";
		config.password="";
		config.authName="";
		config.proxy="";
		config.transport= TransportType.TLS;
		return config;
	}

	@Override
	public CallConfig newCallConfig() {
		CallConfig config = new CallConfig();
		config.enabled=true;
		config.secure=false;
		config.server="";
		config.userName="";
		config.password="";
		return config;
	}

	@Override
	public NetworkConfig newNetworkConfig() {
		NetworkConfig config = new NetworkConfig();
		config.enabled=false;
		config.address="";
		config.userName="";
		config.password="";
		config.secure=false;
		config.domain="";
		config.proxy="";
		return config;
	}

	@Override
	public String getLoginDomain() {
		return "";
	}

	@Override
	public ProvisionType getProvisionType() {
		return ProvisionType.AUTO;
	}

	@Override
	public String getLastVersion() {
		return "";
	}

	@Override
	public String getDefaultCallType() {
		return "";
	}

	@Override
	public ProvisionConfig newProvisionConfig() {
		ProvisionConfig config = new ProvisionConfig();
		config.enabled=false;
		// Provisioning starts disabled and not secure, with NTLM as its authentication type.
		config.authType= AuthType.NTLM;
		config.server="";
		config.secure=false;
		config.domain="";
		config.baseDn="";
		config.userName="";
		config.password="";
		return config;
	}

	@Override
	public boolean isFeatureOn() {
		return false;
	}

	@Override
	public boolean isRegistered() {
		return false;
	}

	@Override
	public boolean isAutoPopup() {
		return false;
	}

	@Override
	public boolean isSipSupported() {
		// Both call protocols report supported, while every other boolean getter in this class
		// reports false.
		return true;
	}

	@Override
	public boolean isH323Supported() {
		return true;
	}

	@Override
	public boolean isPairingEnabled() {
		return false;
	}

	@Override
	public boolean isSecureLogin() {
		return false;
	}

	@Override
	public boolean isLocked() {
		return false;
	}

	@Override
	public String getPassword() {
		return "";
	}

	@Override
	public String getDisplayName() {
		return "";
	}

	@Override
	public String getCmaAddress() {
		return "";
	}
}
