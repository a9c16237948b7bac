/*
 * Reads DNS server addresses from the connectivity service and returns them as one comma-separated
 * string, or an empty string when none can be found. getDnsAddress asks for the active network
 * directly and needs SDK level M or later; getVpnDnsAddress reaches the network and link-property
 * methods by reflection, needs LOLLIPOP or later and a running MainService, and scans every
 * network for a tunnel interface.
 */
package com.rallavex.cmad.mobile.android.certificate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.os.Build;

import com.rallavex.cmad.mobile.android.MainService;
import com.rallavex.cmad.mobile.android.RpmApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.List;
import java.util.logging.Logger;

public class DnsAddressDelegate {
    private static final Logger LOGGER = Logger.getLogger(DnsAddressDelegate.class.getName());

    /**
     * This function is used to get dns address according to different android version.
     * 
     * @return dns address.
     */
    public static String getDnsAddress() {
        // Stays empty below SDK level M and when any step throws, since the exception is only
        // printed.
        String dnsAddress = "";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) RpmApplication.mContext
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                LinkProperties linkProperties = connectivityManager
                        .getLinkProperties(connectivityManager.getActiveNetwork());
                String name = linkProperties.getInterfaceName();

                List<InetAddress> dnss = linkProperties.getDnsServers();
                LOGGER.info("getDnsAddress. name=" + name + "    dns=" + dnss);

                if (dnss != null) {
                    dnsAddress = dnss.toString();
                    dnsAddress = dnsAddress.replaceAll("\\[|\\]|/| ", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        LOGGER.info("getDnsAddress. address=" + dnsAddress);
        return dnsAddress;
    }

    /**
     * Get VPN DNS address
     *
     * @return DNS address
     */
    public static String getVpnDnsAddress() {
        String dnsAddress = "";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return dnsAddress;
        }

        // The VPN lookup goes through the MainService context rather than the application context
        // used above, and returns empty when no instance exists.
        final MainService mainService = MainService.getInstance();
        if (mainService == null) {
            return dnsAddress;
        }

        // Network and LinkProperties are resolved by name through the system class loader, and an
        // empty result is returned if either is missing.
        ClassLoader classLoader = ClassLoader.getSystemClassLoader();

        Class<?> networkClass = null;
        Class<?> linkPropertiesClass = null;

        try {
            networkClass = classLoader.loadClass("android.net.Network");
            linkPropertiesClass = classLoader.loadClass("android.net.LinkProperties");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        if (networkClass == null || linkPropertiesClass == null)
            return dnsAddress;

        ConnectivityManager cm = (ConnectivityManager) mainService.getSystemService(Context.CONNECTIVITY_SERVICE);

        Method getAllNetworksMethod = null;
        Method getLinkPropertiesMethod = null;
        Method getInterfaceNameMethod = null;
        Method getDnsServersMethod = null;

        // Method lookups are done once, before the loop, and reused for each network.
        try {
            getAllNetworksMethod = cm.getClass().getMethod("getAllNetworks");
            getLinkPropertiesMethod = cm.getClass().getMethod("getLinkProperties", networkClass);

            getInterfaceNameMethod = linkPropertiesClass.getMethod("getInterfaceName");
            getDnsServersMethod = linkPropertiesClass.getMethod("getDnsServers");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        Object[] networks = null;
        try {
            networks = (Object[]) getAllNetworksMethod.invoke(cm);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        int len = networks.length;
        // Networks are checked in the order getAllNetworks returns them; one whose link
        // properties, interface name or DNS list cannot be read is skipped.
        for (int i = 0; i < len; i++) {
            Object lp_ = null;
            try {
                lp_ = getLinkPropertiesMethod.invoke(cm, networks[i]);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

            if (lp_ == null)
                continue;

            Object iface = null;
            Object dns = null;
            try {
                iface = getInterfaceNameMethod.invoke(lp_);
                dns = getDnsServersMethod.invoke(lp_);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

            LOGGER.info("iface = " + iface + "    dns = " + dns);

            if (iface == null || dns == null)
                continue;

            // Only an interface name starting with tun counts as the VPN, and the first match ends
            // the search; its list is formatted the same way as in getDnsAddress.
            if (iface.toString().startsWith("tun")) {
                dnsAddress = dns.toString();
                dnsAddress = dnsAddress.replaceAll("\\[|\\]|/| ", "");
                LOGGER.info("!!!!!!!!!!!! VPN DNS address: " + dnsAddress);
                break;
            }
        }

        // Empty when no network has a tun interface.
        return dnsAddress;
    }
}
