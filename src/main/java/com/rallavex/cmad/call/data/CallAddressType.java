package com.rallavex.cmad.call.data;

/**
 * Kind of address a call is dialled to. TypeConvertorL2X.encodeAddressType maps each constant
 * to its schema AddressType; MainServiceImpl parses the name with valueOf.
 */
public enum CallAddressType {
    E164NUMBER, H323ALIAS, IPADDRESS, H323URL, SIPURL;
}
