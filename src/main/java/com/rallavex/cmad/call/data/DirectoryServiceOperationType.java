package com.rallavex.cmad.call.data;

/**
 * Directory (LDAP) operation that a LDAPRegisterEvent reports, decoded from the schema
 * DirectoryServiceOperationType.
 */
public enum DirectoryServiceOperationType {
    REGISTER, UNREGISTER, NOTIFY;
}
