package com.rallavex.cmad.mobile.android.callstate;

parcelable NewCallInfo;
