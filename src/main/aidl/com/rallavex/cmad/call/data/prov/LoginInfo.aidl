package com.rallavex.cmad.call.data.prov;

parcelable LoginInfo;
