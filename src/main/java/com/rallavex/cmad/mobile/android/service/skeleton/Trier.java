package com.rallavex.cmad.mobile.android.service.skeleton;

/*
 * One attempt at something that may fail, such as a connect; RepeatTrier runs it again until it
 * returns true.
 */
interface Trier {
	boolean tryRun();
}
