/*
 * Turns a ServiceMap entry plus arguments into a JavaScript call string and runs it in a WebView
 * by loading it as a URL. String arguments are inserted as written, while BaseRequestParams
 * arguments are first serialized to JSON with fastjson. The startRequest methods post the work to
 * the thread that owns the WebView, then log the string and load it there.
 */
package com.rallavex.cmad.mobile.android.tablet.utils;

import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.rallavex.cmad.mobile.android.tablet.model.request.BaseRequestParams;

import java.util.logging.Logger;

public class ServiceRequest {

	private static final Logger LOGGER = Logger.getLogger(ServiceRequest.class
			.getName());

	/**
	 * Private constructor: the class offers only static methods.
	 */
	private ServiceRequest() {
	}

    /**
	 * start a request to rpws
	 */
	public static void startRequest(final WebView webView,
			final BaseRequestParams params, final ServiceMap serviceMap) {
		// Because of post, callers on other threads can use startRequest. The string is built
		// twice, once for the log and once for loadUrl.
		webView.post(new Runnable() {
			@Override
			public void run() {
				LOGGER.info("JSON Request:"
						+ getServiceRequest(params, serviceMap));
				webView.loadUrl(getServiceRequest(params, serviceMap));
			}
		});
	}

	/**
	 * start a request to rpws
	 */
	public static void startRequest(final WebView webView,
			final String params, final ServiceMap serviceMap) {
		webView.post(new Runnable() {
			@Override
			public void run() {
				LOGGER.info("JSON Request:"
						+ getServiceRequest(params, serviceMap));
				webView.loadUrl(getServiceRequest(params, serviceMap));
			}
		});
	}

	/**
	 * return a request string to send to rpws
	 */
	public static String getServiceRequest(String otherParas,
			ServiceMap serviceMap) {
		StringBuilder serviceRequestSb = new StringBuilder();
		// Builds "function(args);". With params "x", GET_VERSION gives
		// "javascript:rallavex.rpws.getVersion(x);".
		serviceRequestSb.append(serviceMap.getJsFunction() + "(");
		if (otherParas != null && !otherParas.isEmpty()) {
			serviceRequestSb.append(otherParas);
		}
		serviceRequestSb.append(");");

		return serviceRequestSb.toString();
	}

	public static String getServiceRequest(BaseRequestParams otherParas,
			ServiceMap serviceMap) {
		StringBuilder serviceRequestSb = new StringBuilder();
		serviceRequestSb.append(serviceMap.getJsFunction() + "(");
		// A null params object gives an empty argument list, e.g. LOGIN becomes
		// javascript:rallavex.rpws.auth.login();
		if (otherParas != null) {
			serviceRequestSb.append(JSON.toJSONString(otherParas));
		}
		serviceRequestSb.append(");");

		return serviceRequestSb.toString();
	}

}
