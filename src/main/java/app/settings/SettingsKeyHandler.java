/*
 * Base SettingsService that turns a setting name into a key with SettingKey.fromName, then
 * switches on ArrayUtils.ordinalOf of that key to read or write the matching preference through
 * SettingsManager. A key of 0 means an unknown name, and every method then returns early with
 * null, false, 0 or no write. Subclasses supply resetProvision and the three feature queries.
 */
package app.settings;

import app.call.CallType;
import app.call.SettingKey;
import app.enums.ArrayUtils;
import app.mode.AppModeNames;
import app.text.Texts;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public abstract class SettingsKeyHandler implements SettingsService
{
	public SettingsKeyHandler()
	{
		super();
	}

	@Override
	public final void saveList(String name, ArrayList items)
	{
		int key = SettingKey.fromName(name);
		if(key==0) return;
		int position = KeyOrdinalMap.ordinals[ArrayUtils.ordinalOf(key)];
	}

	@Override
	public final boolean getBool(String name)
	{
		int key = SettingKey.fromName(name);
		if(key==0) return false;
		// The case numbers are the key's ordinal from ArrayUtils, not the numbers in
		// KeyOrdinalMap; names with no case read as false.
		switch(ArrayUtils.ordinalOf(key))
		{
			case 1:
				return SettingsManager.isCmaLoginEnabled();
			case 2:
				// Same preference and default true as ProvisionSettings.isCmaFallbackEnabled, so
				// the two answers agree.
				return SettingsManager.prefs.getBoolean("try_cma_addr", true);
			case 4:
				return SettingsManager.getBoolPref("first_enter", false);
			case 5:
				// Without a stored value, auto-startup follows the provider's isSecureLogin.
				return SettingsManager.prefs.getBoolean("enable_auto_startup", SettingsManager.provider.isSecureLogin());
			case 6:
				return SettingsManager.prefs.getBoolean("registered_to_plcm", false);
			case 7:
				return SettingsManager.prefs.getBoolean("agree_register_to_plcm", true);
			case 10:
				return SettingsManager.prefs.getBoolean("auto_popup_notification", SettingsManager.provider.isAutoPopup());
			case 11:
				return SettingsManager.prefs.getBoolean("wakeup_periodically", true);
			case 12:
				return SettingsManager.prefs.getBoolean("hardware_codec_mode", false);
			case 13:
				return SettingsManager.prefs.getBoolean("hardware_codec_mode_warning", true);
			case 16:
			{
				Logger logger = SettingsManager.logger;
				return false;
			}
			case 17:
			{
				Logger logger = SettingsManager.logger;
				return true;
			}
			case 19:
				return SettingsManager.prefs.getBoolean("auto_answer", false);
			case 20:
				// Both mute flags are true only while auto-answer is also on, as SettingsManager
				// checks both preferences.
				return SettingsManager.isMuteVideoAutoAnswer();
			case 21:
				return SettingsManager.isMuteAudioAutoAnswer();
			case 22:
				// Asks the provider to refresh, then reports false whatever the refresh did.
				SettingsManager.provider.refresh();
				return false;
			default:
				return false;
		}
	}

	@Override
	public final void putString(String name, String value)
	{
		int key = SettingKey.fromName(name);
		if(key==0) return;
		switch(ArrayUtils.ordinalOf(key))
		{
		case 3:
		{
			// The value is parsed to a mode and written back by name, so the stored text is the
			// mode name for whatever fromName returns.
			int mode = AppModeNames.fromName(value);
			Logger logger = SettingsManager.logger;
			SettingsManager.putPref("provisionMode", AppModeNames.nameOf(mode));
			break;
		}
		case 14:
			// Parsing and printing normalises the text; saveDefaultCallType then stores H323 only
			// for an exact match and SIP for anything else.
			SettingsManager.saveDefaultCallType(CallType.parse(value).toString());
			break;
		case 8:
		{
			int mode = AppModeNames.fromName(value);
			Logger logger = SettingsManager.logger;
			SettingsManager.putPref("last_registered_mode", AppModeNames.nameOf(mode));
			break;
		}
		case 9:
			SettingsManager.putPref("last_registered_version", value);
			break;
		default:
			break;
		}
	}

	@Override
	public final List getList(String name)
	{
		int key = SettingKey.fromName(name);
		if(key==0) return null;
		int position = KeyOrdinalMap.ordinals[ArrayUtils.ordinalOf(key)];
		return null;
	}

	@Override
	public final void putBool(String name, boolean value)
	{
		int key = SettingKey.fromName(name);
		if(key==0) return;
		// Only ordinal 1, the CMA login flag, is writable here; other names are ignored.
		if(ArrayUtils.ordinalOf(key)==1)
		{
			SettingsManager.setCmaLoginEnabled(value);
		}
	}

	@Override
	public final int getInt(String key)
	{
		int key2 = SettingKey.fromName(key);
		if(key2==0) return 0;
		// Only ordinal 0 has an int value; other names give 0, and an app version number never
		// saved gives -1.
		if(ArrayUtils.ordinalOf(key2)!=0) return 0;
		return SettingsManager.prefs.getInt("app_version_number", -1);
	}

	@Override
	public final void applyCode(int code, String data)
	{
		int key = SettingKey.fromName(data);
		if(key==0) return;
		ArrayUtils.ordinalOf(key);
	}

	@Override
	public final String getStringValue(String name)
	{
		try
		{
			int key = SettingKey.fromName(name);
			if(key==0) return null;
			// A NullPointerException raised during the lookup is turned into null, the same answer
			// as an unknown key.
			switch(ArrayUtils.ordinalOf(key))
			{
				case 3:
					return AppModeNames.nameOf(SettingsManager.getProvisionMode());
				case 18:
					SettingsManager.provider.reset();
					return "";
				case 8:
				{
					String lastMode = SettingsManager.getPref("last_registered_mode", "");
					// An empty stored mode is named as mode 0 instead of being parsed.
					return AppModeNames.nameOf(Texts.isEmpty(lastMode) ? 0 : AppModeNames.fromName(lastMode));
				}
				case 9:
					// The default "no_version" sets a version never saved apart from an empty one.
					return SettingsManager.getPref("last_registered_version", "no_version");
				case 14:
					return CallType.parse(SettingsManager.getDefaultCallType()).toString();
				case 15:
					return SettingsManager.getDisplayName();
				default:
					return null;
			}
		}
		catch(NullPointerException unused){ return null; }
	}

}
