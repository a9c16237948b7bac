package com.rallavex.cmad.call.data.prov;

import com.rallavex.cmad.call.events.LDAPRegisterEvent;

/**
 * Told of each LDAP register result. LDAPManager keeps the listeners and calls them on the thread
 * that delivers the event.
 */
public interface LDAPRegisterEventListener {

	void onLDAPRegisterEvent(LDAPRegisterEvent event);
}
