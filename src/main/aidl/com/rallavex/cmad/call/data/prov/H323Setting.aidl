package com.rallavex.cmad.call.data.prov;

parcelable H323Setting;
