/*
 * Empty serializable base type for parameters passed to service requests.
 */
package com.rallavex.cmad.mobile.android.tablet.model.request;

import java.io.Serializable;

public class BaseRequestParams implements Serializable {
    public BaseRequestParams(){
    }
}
