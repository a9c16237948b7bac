/*
 * Holds no fields, so each reply subclass declares its own.
 */
package com.rallavex.cmad.mobile.android.tablet.model.response;

/**
 * Message response中抽取出公共的返回内容
 */
public abstract class BaseRep {
    public BaseRep() {
    }
}
