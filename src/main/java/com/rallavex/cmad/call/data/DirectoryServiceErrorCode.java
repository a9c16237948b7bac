package com.rallavex.cmad.call.data;

/**
 * Result code of a directory (LDAP) operation, decoded from the schema
 * DirectoryServiceErrorCode. SUCCESS and CONTROL_ACK are not errors; the schema codes
 * FAILVERIFY_SRVCERT and QUERY_CANCELED have no constant here and decode to null.
 */
public enum DirectoryServiceErrorCode {
    SUCCESS, UNDEFINED_ERROR, CONNECTION_ERROR, AUTHENTICATE_ERROR, REGISTER_ERROR, CONTROL_ACK, TIMELIMIT_EXCEEDED, SIZELIMIT_EXCEEDED;
}
