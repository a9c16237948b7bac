/*
 * Listens for connectivity-change broadcasts and reports the resulting network state to
 * MainService. When the broadcast says no network exists, it reports an "Unknown"/"Unavailable"
 * state at once. Otherwise, for a connected network, it scans the device interfaces for the first
 * address that is not loopback, not link-local and not IPv6. If the service has started, it
 * re-provisions the stack, substitutes the Wi-Fi address for WIFI networks and reports that type
 * and address. Networks that are not connected, a missing interface list and interface errors
 * produce no report.
 */
package com.rallavex.cmad.mobile.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.rallavex.cmad.config.data.NetworkState;
import com.rallavex.cmad.util.NetworkUtil;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.logging.Logger;

/**
 * The receiver which resolve the network type and network hostAddress.
 * 
 */
public class NetstateChangeReceiver extends BroadcastReceiver {

    private static final Logger LOGGER  = Logger.getLogger(NetstateChangeReceiver.class.getName());

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts with any other action are ignored, so nothing below runs for them.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            return;
        }
        // The extra defaults to false when absent, so a broadcast without it goes on to the
        // NetworkInfo checks.
        boolean isUnavailable = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        NetworkState result;
        if (isUnavailable) {
            LOGGER.warning("No network is available.");
            result = new NetworkState("Unknown", "Unavailable");
            MainService.getInstance().netStateChanged(result);
            return;
        }
        NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
        String netType = info.getTypeName();
        LOGGER.info("Network type:" + netType + ", network status:" + info.getState());
        // A network that is connecting or disconnecting, but not flagged as no-connectivity, is
        // only logged and produces no NetworkState at all.
        if (!info.isConnected()) {
            LOGGER.warning("net work is not connected");            
            return;
        }
        // try to obtain the network ip address
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            // With no interface list there is nothing to scan, so this broadcast reports nothing.
            if (en == null) {
                LOGGER.info("Network is not prepared ready.");
                return;
            }
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // ignore the loopback address, link-local address and the Ipv6 address.                    
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()
                            && !(inetAddress instanceof Inet6Address)) {                        
                        String myIpAddress = inetAddress.getHostAddress();
                        // netType is fixed for the whole loop, so when it is null no address ever
                        // qualifies and nothing is reported.
                        if ((myIpAddress != null) && (netType != null)) {
                            // Re-provision and re-init the stack
                            if (MainService.getInstance().isStarted()) {
                                // Re-provisioning happens only once the service has started, and
                                // it runs before MainService hears the new address.
                                StackManager.getInstance().provisionSettingAndInitStack();
                            }
                            LOGGER.info("Primitive network address:" + myIpAddress);
                            if (netType.equalsIgnoreCase("WIFI")) {
                                // For Wi-Fi, the interface address is replaced by the one
                                // NetworkUtil gives for the Wi-Fi connection. The match ignores
                                // case, so "wifi" counts too, while other types keep the interface
                                // address.
                                myIpAddress = NetworkUtil.getWifiIP(context);
                                LOGGER.info("Transformed WIFI network address:" + myIpAddress);
                            }
                            result = new NetworkState(netType, myIpAddress);
                            MainService.getInstance().netStateChanged(result);
                            // Stopping at the first qualifying address means each broadcast gives
                            // at most one report and one stack re-initialisation.
                            return;
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            // A failure while listing interfaces is only logged, and no state is reported for this
            // broadcast.
            Log.e("IP ADDRESS ERROR", ex.toString());
        }
    }
}
