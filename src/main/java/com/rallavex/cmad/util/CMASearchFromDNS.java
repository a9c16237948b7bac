/*
 * Finds the login server for a SIP or H.323 user string. getCMAServerByDNSJava keeps only the text
 * after the first '@' and hands it to the native getCMAServerFromCallControl, then logs and
 * returns the LoginServerInfo it yields. The two public lookups are static synchronized, so they
 * lock the class object and run one at a time.
 */
package com.rallavex.cmad.util;

import java.net.InetSocketAddress;
import java.net.URL;
import java.util.List;
import java.util.logging.Logger;

import javax.net.ssl.HttpsURLConnection;

import org.xbill.DNS.ResolverConfig;

public class CMASearchFromDNS {

    private static final Logger LOGGER = Logger.getLogger(CMASearchFromDNS.class.getName());

    /**
     * Service prefix that getMobileServerByDNSJava passes as the server name string.
     */
    public static final String MOBILE_SRV_ENTRY_NAME_STRING = "_configserver._tcp.";

    /**
     * Declared native, so the lookup itself runs in a loaded native library and its result may be
     * null.
     */
    public native static LoginServerInfo getCMAServerFromCallControl(
            String userInput);

    /**
     * @param userInput
     *            user sip or H.323 string
     * @return LoginServerInfo
     */
    public synchronized static LoginServerInfo getCMAServerByDNSJava(
            String userInput) {

        int indexAT = userInput.indexOf("@");
        if (indexAT >-1 && indexAT+1 < userInput.length()){
        	userInput = userInput.substring(indexAT+1);
        }
        
        LoginServerInfo serverInfo = getCMAServerFromCallControl(userInput);
        // String concatenation prints "null" when the native call returns no server.
        LOGGER.info("serverInfo from call control: " + serverInfo);
        return serverInfo;
    }
    
    public synchronized static String getMobileServerByDNSJava(String userInput) {
        return getServerByDNSJava(MOBILE_SRV_ENTRY_NAME_STRING, userInput);
    }

    private synchronized static String getServerByDNSJava(
            String serverNameString, String userInput) {
        return "Obsolete";
    }


    private static boolean isServerReachable(String serverAddr) {
        try {
            URL url = new URL("https://" + serverAddr);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url
                    .openConnection();

            urlConnection.setConnectTimeout(3000);
            urlConnection.setReadTimeout(2000);
            urlConnection.connect();

            LOGGER.info("isServerReachable(), serverAddr :" + serverAddr
                    + "response code:" + urlConnection.getResponseCode());

            if (urlConnection.getResponseCode() >= 200
                    && urlConnection.getResponseCode() < 300) {
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            LOGGER.info("isServerReachable(), serverAddr :" + serverAddr
                    + "exception:" + ex.toString());
        }
        return false;
    }

    private static void printLogDNSServer() {
        LOGGER.info("printLogDNSServer()");
        List<InetSocketAddress> servers = ResolverConfig.getCurrentConfig()
                .servers();
        if (servers.isEmpty()) {
            LOGGER.info("CMA server search, dns: No addresses found");
        }

        for (int i = 0; i < servers.size(); i++) {
            InetSocketAddress s = servers.get(i);
            LOGGER.info("CMA server search, dns " + i + ":"
                    + s.getHostName());
        }
    }
}
