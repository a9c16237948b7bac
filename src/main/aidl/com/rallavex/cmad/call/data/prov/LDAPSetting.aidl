package com.rallavex.cmad.call.data.prov;

parcelable LDAPSetting;
