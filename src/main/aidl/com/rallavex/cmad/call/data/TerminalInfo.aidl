package com.rallavex.cmad.call.data;

parcelable TerminalInfo;
