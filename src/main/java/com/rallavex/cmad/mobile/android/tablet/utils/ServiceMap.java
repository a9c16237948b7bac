/*
 * Pairs each request kind with the JavaScript function name that ServiceRequest turns into a call
 * string, and with the response class expected back. EPCTRL_CLICK_TO_JOIN uses the one-argument
 * constructor, so its class stays null and getClzz returns null for it.
 */
package com.rallavex.cmad.mobile.android.tablet.utils;

import com.rallavex.cmad.mobile.android.tablet.model.response.AuthLoginRep;
import com.rallavex.cmad.mobile.android.tablet.model.response.BaseRep;
import com.rallavex.cmad.mobile.android.tablet.model.response.EpctrlConnectRep;
import com.rallavex.cmad.mobile.android.tablet.model.response.RpwsInitRep;
import com.rallavex.cmad.mobile.android.tablet.model.response.RpwsServiceListRep;
import com.rallavex.cmad.mobile.android.tablet.model.response.RpwsVersionRep;

public enum ServiceMap {
    RPWSINIT("init", RpwsInitRep.class),
    GET_VERSION("javascript:rallavex.rpws.getVersion", RpwsVersionRep.class),
    SEVICE_LIST("javascript:rallavex.rpws.ServiceListRequest", RpwsServiceListRep.class),
    LOGIN("javascript:rallavex.rpws.auth.login", AuthLoginRep.class),
	EPCTRL_CONNECT("javascript:rallavex.rpws.epctrl.ConnectRequest",
			EpctrlConnectRep.class), 
    
	EPCTRL_CLICK_TO_JOIN("javascript:rallavex.rpws.epctrl.ClickToJoinRequest");

    private String jsFunction;

    /**
     * Response type for this request; null when the constant was built without one.
     */
    private Class<? extends BaseRep> clzz;

    ServiceMap(String jsFunction) {
        this.jsFunction = jsFunction;
    }

    ServiceMap(String jsFunction, Class clzz) {
        this.jsFunction = jsFunction;
        this.clzz = clzz;
    }
    
    public Class<? extends BaseRep> getClzz(){
    	return this.clzz;
    }

    public String getJsFunction() {
        return jsFunction;
    }
}
