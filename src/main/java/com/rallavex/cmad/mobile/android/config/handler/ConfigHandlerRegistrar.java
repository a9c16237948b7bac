package com.rallavex.cmad.mobile.android.config.handler;

import com.rallavex.cmad.mobile.android.config.ConfigChangeEvent;

import java.util.Hashtable;

/**
 * Routes config validation and change callbacks to the handler registered for the config key. A
 * key with no registered handler falls back to DefaultConfigHandler.
 */
public class ConfigHandlerRegistrar implements IConfigHandler {

	private static ConfigHandlerRegistrar m_instance;
	private Hashtable<String, IConfigHandler> m_onValidateHandler;
	private Hashtable<String, IConfigHandler> m_onChangeHandler;
	private IConfigHandler defaultHandler;

	/**
	 * Both maps must exist before registerHandlers runs, because registration writes into them.
	 */
	private ConfigHandlerRegistrar() {
		m_onValidateHandler = new Hashtable<String, IConfigHandler>();
		m_onChangeHandler = new Hashtable<String, IConfigHandler>();
		defaultHandler = new DefaultConfigHandler();
		registerHandlers();
	}

	/**
	 * Synchronized so that concurrent first calls build only one instance.
	 */
	public static synchronized ConfigHandlerRegistrar getInstance() {
		if (m_instance == null)
			m_instance = new ConfigHandlerRegistrar();
		return m_instance;
	}

	/**
	 * Register the onValidate handler to the specific config key should be
	 * validated.
	 * 
	 * @param configKey
	 * @param handler
	 */
	private void registerValidateHandler(String configKey, IConfigHandler handler) {
		if (configKey == null || configKey.isEmpty())
			return;
		m_onValidateHandler.put(configKey, handler);
	}

	/**
	 * Register the onValidate handler to the specific config keys should be
	 * validated
	 * 
	 * @param configKeys
	 *            All the registered config keys
	 * @param handler
	 */
	private void registerValidateHandler(String[] configKeys, IConfigHandler handler) {
		if (configKeys == null || configKeys.length == 0)
			return;
		// A later registration for the same key replaces the earlier handler.
		for (int i = 0; i < configKeys.length; i++) {
			m_onValidateHandler.put(configKeys[i], handler);
		}
	}

	/**
	 * Register onChange handler to the specific config key, when the config
	 * with this key changed, the handler will receive the callback.
	 * 
	 * @param configKey
	 * @param handler
	 */
	private void registerOnChangeHandler(String configKey, IConfigHandler handler) {
		if (configKey == null || configKey.isEmpty())
			return;
		m_onChangeHandler.put(configKey, handler);
	}

	/**
	 * Register onChange handler to the specific config keys, when any one of
	 * the config changed, the handler will receive the callback.
	 * 
	 * @param configKeys
	 *            All the registered config keys
	 * @param handler
	 */
	private void registerOnChangeHandler(String[] configKeys, IConfigHandler handler) {
		if (configKeys == null || configKeys.length == 0)
			return;
		for (int i = 0; i < configKeys.length; i++) {
			m_onChangeHandler.put(configKeys[i], handler);
		}
	}

	/**
	 * Register the same handler to the specific config key, both for
	 * validation and for change callbacks.
	 * 
	 * @param configKey
	 * @param handler
	 */
	private void registerAllHandlers(String configKey, IConfigHandler handler) {
		if (configKey == null || configKey.isEmpty())
			return;
		m_onValidateHandler.put(configKey, handler);
		m_onChangeHandler.put(configKey, handler);
	}

	private IConfigHandler getOnValidateHandler(String key) {
		IConfigHandler handler = m_onValidateHandler.get(key);
		// An unregistered key gets the default handler, so a returned handler is never null.
		if (handler == null)
			return defaultHandler;
		return handler;
	}

	private IConfigHandler getOnChangeHandler(String key) {
		IConfigHandler handler = m_onChangeHandler.get(key);
		if (handler == null)
			return defaultHandler;
		return handler;
	}

	/*
	 * Registers key-specific handlers; currently none are registered, so all
	 * keys use the default handler.
	 */
	private void registerHandlers() {

	}

	public void onChange(ConfigChangeEvent e) {
		if (e == null)
			return;
		String key = e.getKey();
		// Events without a key are dropped and reach no handler.
		if (key == null || key.isEmpty())
			return;
		getOnChangeHandler(key).onChange(e);
	}

	/**
	 * The result comes entirely from the key's handler, which is the default one while nothing is
	 * registered.
	 */
	public boolean validate(String key, String value) {
		return getOnValidateHandler(key).validate(key, value);
	}

}
