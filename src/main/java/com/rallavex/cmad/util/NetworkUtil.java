/*
 * Reports the active network's type name and its address through Android's connectivity services,
 * and judges whether an address is usable. getNetworkState picks the address source by connection
 * type. Wi-Fi and WiMAX read the Wi-Fi manager's packed integer through getWifiIP and formatIp.
 * Mobile, type codes 3, 4 and 5, and Ethernet scan the network interfaces in getSelfAddress.
 * isIPAvailable builds on getNetworkState. The two invalidIp overloads filter a string address and
 * an InetAddress by different rules.
 */
package com.rallavex.cmad.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.config.data.NetworkState;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.logging.Logger;

public class NetworkUtil {
    public static final String NETWORK_UNKNOWN_TYPE = "Unknown";
    public static final String NETWORK_UNAVAILABLE = "Unavailable";
    /**
     * Private constructor so the static helpers are never instantiated.
     */
    private NetworkUtil() {
        super();
    }
    
    private static final Logger LOGGER = Logger.getLogger(NetworkUtil.class.getName());
    
    public static NetworkState getNetworkState() {
        Context context = BeanFactory.getContext();
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network this is null; that case and any unlisted type fall through to the
        // fallback below.
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        NetworkState networkState = null;
        if (null != networkInfo) {
            int netType = networkInfo.getType();
            String networkClass = networkInfo.getTypeName();
            switch (netType) {
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_WIMAX:
                String wifiIP = getWifiIP(context);
                networkState = new NetworkState(networkClass, wifiIP);
                break;
            case ConnectivityManager.TYPE_MOBILE:
            case 3:
            case 4:
            case 5:
            case ConnectivityManager.TYPE_ETHERNET:
                // This may be null when no interface has an acceptable address. If an IPv6 address
                // comes first in enumeration order, it is the one chosen.
                String ethernetIP = getSelfAddress();
                networkState = new NetworkState(networkClass, ethernetIP);
                break;
            default:
                break;
            }
        }
        // The fallback guarantees callers always get a non-null NetworkState, with the type
        // "Unknown" and the address "Unavailable".
        if (null == networkState) {
            networkState = new NetworkState(NetworkUtil.NETWORK_UNKNOWN_TYPE,
                                            NetworkUtil.NETWORK_UNAVAILABLE);
        }
        LOGGER.info("get network state=" + networkState);
        return networkState;
    }
    
    /**
     * Use this method to check whether the current network has an available IP address.
     * Those dummy IP addresses will be filtered: null, "127.0.0.1", "Unavailable"
     * @return true if the IP address is available, false if not.
     */
    public static boolean isIPAvailable() {
        // Each call queries the system again rather than caching. A null address from
        // getSelfAddress counts as unavailable.
        String ipAddr = getNetworkState().getIpAddr();
        if(null != ipAddr && !NetworkUtil.NETWORK_UNAVAILABLE.equals(ipAddr) &&
        		!LOOP_BACK.equals(ipAddr)){
          return true;
        }
        return false;
    }
    
    /**
     * Use this method to check whether a IP address is invalid.
     * Those dummy IP addresses will be filtered: null, empty, "0.0.0.0", "127.0.0.1", "Unavailable"
     * @param ip
     * @return true if the IP address is wrong, false if not.
     */
    public static boolean invalidIp(String ip) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one is invalid.
        return TextUtils.isEmpty(ip) || LOOP_BACK.equals(ip) || ANY.equals(ip) || NETWORK_UNAVAILABLE.equals(ip);
    }

    public static String getSelfAddress() {
        String address = null;
        LOGGER.info("Begin to get local host adderess.");
        Enumeration<NetworkInterface> networkInterfaces = null;
        try {
            networkInterfaces = NetworkInterface.getNetworkInterfaces();
        } catch (Exception e) {
            LOGGER.severe("IP ADDRESS ERROR:" + e.toString());
        }

        // This is null when the lookup threw, or when the platform reports no interfaces at all.
        if (networkInterfaces == null) {
            return null;
        }

        // The labelled break leaves both loops at the first acceptable address, so interface and
        // address order decide the result.
        loop: while (networkInterfaces.hasMoreElements()) {
            NetworkInterface n = networkInterfaces.nextElement();
            Enumeration<InetAddress> inetAddresses = n.getInetAddresses();

            while (inetAddresses.hasMoreElements()) {
                InetAddress i = inetAddresses.nextElement();
                if (!invalidIp(i)) {
                    address = i.getHostAddress();
                    break loop;
                }
            }
        }
        return address;
    }
    
    public static boolean invalidIp(InetAddress ip) {
    	// Rejects loopback addresses (127.x, ::1) and link-local ones (169.254.x, fe80::). Other
    	// kinds, such as the any-local address, pass.
    	return ip.isLoopbackAddress() || ip.isLinkLocalAddress();
    }
    
    public static String getWifiIP(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String wifiIP = null;
        if (null != wifiManager) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddr = wifiInfo.getIpAddress();            
            // A wifiManager of null leaves wifiIP null; otherwise the packed integer is always
            // formatted, even when it is 0.
            wifiIP = formatIp(ipAddr);            
        }
        return wifiIP;
    }

    private static String formatIp(int ipAddr) {
        return (ipAddr & 0xFF) + "." + ((ipAddr >> 8) & 0xFF) + "." + ((ipAddr >> 16) & 0xFF) + "."
               + ((ipAddr >> 24) & 0xFF);
    }
    
    private static final String ANY = "0.0.0.0";
    private static final String LOOP_BACK = "127.0.0.1";

}
