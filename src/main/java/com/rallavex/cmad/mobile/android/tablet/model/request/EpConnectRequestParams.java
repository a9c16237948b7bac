/*
 * Request parameters that name an endpoint by its id and its IP address.
 */
package com.rallavex.cmad.mobile.android.tablet.model.request;

public class EpConnectRequestParams extends BaseRequestParams {
    public String epId;
    public String epIp;

    public EpConnectRequestParams(){
    }
}
