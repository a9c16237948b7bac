package com.rallavex.cmad.call.data;

/**
 * Display state of a video window, mapped by name to the schema WindowState by
 * TypeConvertorL2X.encodeWindowState. Callers pass the name as a string over the service
 * binder (PeopleCallBack, ContentCallBack) and MainServiceImpl parses it with valueOf.
 */
public enum WindowState {
    TOP, NORMAL, INVISIBLE;
}
