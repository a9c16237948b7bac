/*
 * Application variants; BaseApplication starts as Base, and CmadApplication switches to Rpm.
 */
package com.rallavex.cmad.mobile.android;

public enum AppType {

	Base, 
	Rpm, 
	Bird,
	GS550
}
