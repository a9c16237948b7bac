package com.rallavex.cmad.mobile.android.config;

import com.rallavex.cmad.mobile.android.config.handler.ConfigHandlerRegistrar;
import com.rallavex.cmad.mobile.android.config.validate.IValidator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class XmlConfigManager extends AbstractConfigManager {
	private static final Logger logger = Logger
			.getLogger(XmlConfigManager.class.getName());
	private final static XmlConfigManager instance = new XmlConfigManager();
	private volatile Map<String, ConfigData> keyDataMap = Collections
			.synchronizedMap(new HashMap<String, ConfigData>());
	private ConfigKeyAdapter configAdapter;

	private XmlConfigManager() {
		super(ConfigHandlerRegistrar.getInstance());
		configAdapter = ConfigKeyAdapter.getInstance();
		ConfigProperty properties = new ConfigProperty();
		loadDataFromXml(properties);
		applySyscapsCmds(properties.getAbsSysCapsFile());
	}

	private void loadDataFromXml(ConfigProperty properties) {
		XmlSchemaParser.importMainXml(properties, keyDataMap);
	}

	private void applySyscapsCmds(String sysCapsFile) {
		List<ConfigCommand> cmds = ConfigSysCapsParser.getSysCapsCmds(sysCapsFile);	
		for (int i = 0; i < cmds.size(); i++) {
			ConfigCommand cmd = cmds.get(i);
			switch (cmd.getCmdType()) {
			case SetConfig:
				setConfig(cmd.getConfigKey(), cmd.getValues().get(0));
				break;
			case SetOptions:
				setOptions(cmd.getConfigKey(), cmd.getValues());
				break;
			case SetDefaultValue:
				setDefaultValue(cmd.getConfigKey(), cmd.getValues().get(0));
				break;
			default:
				break;
			}
		}
	}

	public static XmlConfigManager getInstance() {
		return instance;
	}

	/**
	 * get config data item
	 */
	public ConfigData getConfigureItem(String key) {
		return keyDataMap.get(key);
	}

	/**
	 * get config value
	 */
	public String getConfig(String key) {
		String realKey = configAdapter.getRealKey(key);
		ConfigData dataItem = getConfigureItem(realKey);
		String value = getSavedValue(realKey);
		if (value == null && dataItem != null) {
			return dataItem.getDefaultValue();
		}
		return value;
	}

	/**
	 * validate config
	 */
	private boolean validate(String key, String value) {
		boolean result = true;
		if (keyDataMap.keySet().contains(key)) {
			IValidator validator = getConfigureItem(key)
					.getValidator();
			if (validator != null) {
				result = validator.validate(value);
			}
		} else {
			ConfigData d = new ConfigData(key, null, null);
			keyDataMap.put(key, d);
		}
		if (result) {
			result = handlerCheckValidate(key, value);
		}
		return result;
	}

	// the new default value must be one of the current options
	private boolean setDefaultValue(String key, String value) {
		boolean result = false;
		if (keyDataMap.keySet().contains(key)) {
			List<String> options = getOptions(key);
			result = options.contains(value);
			if (result) {
				ConfigData item = getConfigureItem(key);
				item.setDefaultValue(value);
			}
		}
		return result;
	}

	public boolean setConfig(String key, String value) {
		synchronized (this) {
			String realKey = configAdapter.getRealKey(key);
			if (!validate(realKey, value)) {
				return false;
			}

			boolean result = true;
			ConfigData configItem = getConfigureItem(realKey);
			String preValue = configItem.getValue();
			// if preValue and value are different, config value
			// should be changed.
			if (!isEqual(preValue, value)) {
				// step 1: write value to current config file
				result = XmlSchemaParser
						.saveDataToTextFile(realKey, value);
				if (result == false) {
					return false;
				}
				// step 2: update cached in key-data map.
				configItem.setValue(value);
				if (configItem.getReboot()) {
					logger.info("reboot system!");
				}
				// step 3: fire value change event
				postConfigChange(new ConfigChangeEvent(key, value, preValue));
			}
			return result;
		}
	}

	/**
	 * Get config by key with default config.
	 * 
	 * @param key
	 *            - config key.
	 * @param defaultValue
	 *            - the default value of config.
	 * @return string value.
	 */
	public String getConfig(String key, String defaultValue) {
		String value = getSavedValue(configAdapter.getRealKey(key));
		return value != null ? value : defaultValue;
	}

	private String getSavedValue(String key) {
		ConfigData dataItem = getConfigureItem(key);
		if (dataItem == null) {
			logger.log(Level.SEVERE, "The configuration key :" + key
					+ " is not defined in schema.");
			return null;
		}
		return dataItem.getValue();
	}

	/**
	 * Reset possible options for an option-type config. The new options must
	 * be a subset of the default options, which are not overridden.
	 * 
	 * @param key
	 *            - The key of config.
	 * @param options
	 *            - New options to be set
	 * @return <code>true</code> - Indicate set options success;
	 *         <code>false</code> - Indicate set options failure.
	 * 
	 */
	public boolean setOptions(String key, List<String> options) {
		boolean result = false;
		String realKey = configAdapter.getRealKey(key);
		List<String> syscaps = getDefaultOptions(realKey);

		if (syscaps.containsAll(options)
				&& !getOptions(realKey).equals(options)) {
			result = true;
		}

		if (result) {
			ConfigData data = getConfigureItem(realKey);
			if (data != null) {
				// step 1 : write options to file.
				result = XmlSchemaParser.saveOptionsToXmlFile(realKey, options);
				// step 2 : update keyDataMap
				if (result) {
					data.setOptionList(options);
					// step 3 : fire options change event.
					postConfigChange(new ConfigChangeEvent(key, options));
				}
			}
		}
		return result;
	}

	/**
	 * Get possible options for a option-config.
	 * 
	 * @param key
	 *            - config key.
	 * @return List of string value, empty if the key is not defined.
	 */
	public List<String> getOptions(String key) {
		List<String> result = new ArrayList<String>();
		String realKey = configAdapter.getRealKey(key);
		ConfigData data = getConfigureItem(realKey);
		if (data != null) {
			List<String> preOptions = data.getOptionList();
			if (preOptions != null) {
				result.addAll(preOptions);
			} else {
				result.add(getConfig(realKey));
			}
		}
		logger.info("getOptions: key" + realKey + ", result :" + result
				+ ", dataItem :" + data);
		return result;
	}

	private List<String> getDefaultOptions(String key) {

		List<String> result = new ArrayList<String>();
		ConfigData data = getConfigureItem(key);
		if (data != null) {
			List<String> preOptions = data.getDefaultOptionList();
			if (preOptions != null) {
				result.addAll(preOptions);
			} else {
				result.add(getConfig(key));
			}
		}
		logger.info("getDefaultOptions: key"
				+ key + ", result :" + result + ", dataItem :" + data);
		return result;
	}
}
