/*
 * Request parameters that hold a user name and password in public fields.
 */
package com.rallavex.cmad.mobile.android.tablet.model.request;

public class ServiceListRequestParams extends BaseRequestParams {
    public String userName;
    public String userPassword;

    public ServiceListRequestParams(){
    }
}
