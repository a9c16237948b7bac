/*
 * Detects nearby Bluetooth beacons with the AltBeacon library and broadcasts the results to this
 * app's own receivers. onCreate must run first: it creates the library's BeaconManager and
 * registers a receiver that starts or stops detection on Bluetooth state changes and the
 * start/stop actions, depending on whether CCE is enabled in provisioning. After a bind, the
 * library calls onBeaconServiceConnect, which starts monitoring and ranging. Entering the region
 * installs a range notifier that gathers beacons over two ranging callbacks, sorts them by
 * distance and broadcasts the list; leaving the region broadcasts an exit.
 */
package com.rallavex.cmad.mobile.android;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;

import com.rallavex.cmad.call.data.prov.CCESetting;
import com.rallavex.cmad.call.data.prov.ProvisionSetting;
import com.rallavex.cmad.mobile.android.app.ApplicationModeManager;
import com.rallavex.cmad.mobile.android.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.logging.Logger;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.MonitorNotifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

public class BeaconDetectManager implements BeaconConsumer {
    private static final Logger LOGGER = Logger.getLogger(BeaconDetectManager.class
            .getName());

    //Intent for opening bluetooth
    public static final String ACTION_OPEN_BLUETOOTH = "com.rallavex.cmad.mobile.android.phone.open_bt";
    //Intent for start beacons
    public static final String ACTION_BEACON_START = "com.rallavex.cmad.mobile.android.phone.beacon_start";
    //Intent for stop beacons
    public static final String ACTION_BEACON_STOP = "com.rallavex.cmad.mobile.android.phone.beacon_stop";
    //Intent for showing beacons list
    public static final String ACTION_SHOW_BEACON_LIST = "com.rallavex.cmad.mobile.android.phone.beacon_list";
    // Intent for no beacons in range
    public static final String ACTION_BEACON_EXIT = "com.rallavex.cmad.mobile.android.phone.beacon_exit";

    public static final String EXTRA_BEACON_LIST = "EXTRA_BEACON_LIST";
    public static final String BUNDLE_BEACON_LIST = "BUNDLE_BEACON_LIST";

    /**
     * Created on the first getBeaconManager call and never replaced.
     */
    private static BeaconDetectManager mBeaconDetectManager = null;
    private Context mContext;
    
    /**
     * State shared between ranging callbacks: a callback counter, a flag set whenever a new beacon
     * is added, and the beacons gathered so far.
     */
    private int mNumOfTriesToDetectBeacons = 0;
    private boolean isBeaconsInRange = false;
    private ArrayList<Beacon> mBeaconsSortedList = new ArrayList<Beacon>();

    /**
     * With a 2000 ms foreground scan and no pause between scans, each ranging callback covers
     * about 2 s, so a sorted list is broadcast about every 4 s.
     */
    private static final int NUMBER_FOR_TRIES_DETECT_BEACON = 2;
    private static final long BETWEEN_SCAN_PERIOD_BEACON = 0l;
    private static final long SCAN_PERIOD_BEACON = 2000l;

    /**
     * Registered as an extra parser layout in initBeaconScan.
     */
    private static final String BEACON_LAYOUT_IBEACON = "m:0-3=4c000215,i:4-19,i:20-21,i:22-23,p:24-24";

    private BeaconManager beaconManager;
    /**
     * Null identifiers make both regions match any beacon.
     */
    private Region mRangeRegion = new Region("range_region", null, null, null);
    private Region mMonitorRegion = new Region("monitor_region", null, null, null);

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Intents without an action are ignored.
            if (!StringUtils.isEmpty(action)) {
                // While CCE is enabled, Bluetooth turning on or ACTION_BEACON_START starts
                // detection and Bluetooth turning off stops it. While it is disabled, only
                // ACTION_BEACON_STOP is handled, stopping detection and broadcasting an exit.
                if (isCCEEnabled()) {
                    if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                        // A missing state extra defaults to STATE_OFF and so stops detection;
                        // intermediate states such as turning on match neither branch and are
                        // ignored.
                        int state = intent.getIntExtra(
                                BluetoothAdapter.EXTRA_STATE,
                                BluetoothAdapter.STATE_OFF);
                        if (state == BluetoothAdapter.STATE_OFF) {
                            startOrStopBeaconDetected(false);
                        } else if (state == BluetoothAdapter.STATE_ON) {
                            startOrStopBeaconDetected(true);
                        }
                    } else if (action.equals(ACTION_BEACON_START)) {
                        startOrStopBeaconDetected(true);
                    }
                } else {
                    if (action.equals(ACTION_BEACON_STOP)) {
                        startOrStopBeaconDetected(false);
                        notifyBeaconExit();
                    }
                }
            }
        }
    };

    private BeaconDetectManager(Context context) {
        mContext = context;
    }
    
    /**
     * Returns false when the provisioning setting or its CCE setting is null.
     */
    private boolean isCCEEnabled() {
        ProvisionSetting provisionSetting = ApplicationModeManager.getInstance().getProvisionSetting();
        if (provisionSetting != null) {
            CCESetting cceSetting = provisionSetting.getCceSetting();
            if (cceSetting != null) {
                return cceSetting.isEnableCCE();
            }
        }
        return false;
    }

    /**
     * The context is used only on the first call; later callers get the same instance whatever
     * context they pass.
     */
    public static BeaconDetectManager getBeaconManager(Context mContext) {
        if (mBeaconDetectManager == null) {
            mBeaconDetectManager = new BeaconDetectManager(mContext);
        }
        return mBeaconDetectManager;
    }

    public void onCreate() {
        // Must come first, because beaconManager is only assigned in initBeaconScan and
        // startOrStopBeaconDetected(true) uses it without a null check.
        initBeaconScan();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(ACTION_BEACON_START);
        filter.addAction(ACTION_BEACON_STOP);
        mContext.registerReceiver(mReceiver, filter);
    }

    public void onDestroy() {
        mContext.unregisterReceiver(mReceiver);
    }

    @Override
    public void onBeaconServiceConnect() {
        beaconManager.setMonitorNotifier(new MonitorNotifier() {
            @Override
            public void didEnterRegion(Region region) {
                LOGGER.info("I just saw an beacon for the first time!");
                // A new range notifier is installed on each region entry and replaces the previous
                // one.
                beaconManager.setRangeNotifier(new RangeNotifier() {

                    @Override
                    public void didRangeBeaconsInRegion(
                            Collection<Beacon> beacons, Region region) {
                        // Counts every callback, including ones with no beacons.
                        mNumOfTriesToDetectBeacons++;
                        LOGGER.info("didRangeBeaconsInRegion beacons="
                                + beacons);
                        if (beacons != null) {
                            for (Beacon beacon : beacons) {
                                // contains uses Beacon.equals, so a beacon already gathered in the
                                // earlier callback of the same batch is added only once.
                                if (!mBeaconsSortedList.contains(beacon)) {
                                    mBeaconsSortedList.add(beacon);
                                    isBeaconsInRange = true;
                                }
                            }
                        }
                        // Example: callback one brings the count to 1 and gathers beacons;
                        // callback two brings it to 2, resets it to 0 and, if anything was added,
                        // sorts, broadcasts and clears the list. The list only grows when the flag
                        // is set, so a batch with no beacons leaves it empty and broadcasts
                        // nothing.
                        if (mNumOfTriesToDetectBeacons == NUMBER_FOR_TRIES_DETECT_BEACON) {
                            mNumOfTriesToDetectBeacons = 0;
                            if (isBeaconsInRange) {
                                isBeaconsInRange = false;
                                BeaconComparator comparator = new BeaconComparator();
                                Collections.sort(mBeaconsSortedList, comparator);
                                notifyBeaconsList();
                                LOGGER.info("Beacons sorted list: "
                                        + String.valueOf(mBeaconsSortedList));
                                mBeaconsSortedList.clear();
                            }
                        }
                    }
                });
            }

            @Override
            public void didExitRegion(Region region) {
                LOGGER.info("I no longer see an beacon");
                // Lets receivers drop any list shown earlier.
                notifyBeaconExit();
            }

            @Override
            public void didDetermineStateForRegion(int state, Region region) {
                LOGGER
                        .info("I have just switched from seeing/not seeing beacons: "
                                + state);

            }
        });

        try {
            // Applies the scan periods set in initBeaconScan before ranging and monitoring start.
            beaconManager.updateScanPeriods();
            beaconManager.startRangingBeaconsInRegion(mRangeRegion);
            beaconManager.startMonitoringBeaconsInRegion(mMonitorRegion);
        } catch (RemoteException e) {
        }
    }

    /**
     * The BeaconConsumer methods delegate to the stored context, so the library binds its service
     * through it.
     */
    @Override
    public Context getApplicationContext() {
        return mContext.getApplicationContext();
    }

    @Override
    public void unbindService(ServiceConnection connection) {
        mContext.unbindService(connection);
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection connection,
            int mode) {
        return mContext.bindService(intent, connection, mode);
    }

    public void startOrStopBeaconDetected(boolean isStart) {
        if (isStart) {
            LOGGER.info("bind beacon");
            beaconManager.bind(this);
        } else {
            // Stopping applies only when the manager exists and is bound: the gathered list is
            // cleared, monitoring and ranging stop, and the consumer is unbound.
            if (beaconManager != null) {
                if (beaconManager.isBound(this)) {
                    try {
                        mBeaconsSortedList.clear();
                        beaconManager.stopMonitoringBeaconsInRegion(mMonitorRegion);
                        beaconManager.stopRangingBeaconsInRegion(mRangeRegion);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    LOGGER.info("unbind beacon");
                    beaconManager.unbind(this);
                }
            }
        }

    }

    /**
     * Orders by ascending distance so the nearest beacon comes first; for a at 1.5 and b at 3.0
     * the difference is -1.5, giving -1.
     */
    class BeaconComparator implements Comparator<Beacon> {
        public int compare(Beacon a, Beacon b) {
            double disFinal = a.getDistance() - b.getDistance();
            if (disFinal > 0) {
                return 1;
            } else if (disFinal < 0) {
                return -1;
            }
            return 0;
        }
    }

    private void notifyBeaconsList() {
        Intent intent = new Intent(ACTION_SHOW_BEACON_LIST);
        Bundle bundle = new Bundle();
        // The sorted list travels inside a bundle, which is placed in the intent under
        // EXTRA_BEACON_LIST.
        bundle.putParcelableArrayList(BUNDLE_BEACON_LIST, mBeaconsSortedList);
        intent.putExtra(EXTRA_BEACON_LIST, bundle);
        // Setting the package limits delivery to this app's receivers.
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }

    private void notifyBeaconExit() {
        Intent intent = new Intent(ACTION_BEACON_EXIT);
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }

    private void initBeaconScan() {
        LOGGER.info("initBeaconScan");
        // Returns the library's shared instance for the application; the parser and foreground
        // scan periods are set on it before any bind.
        beaconManager = BeaconManager.getInstanceForApplication(mContext);
        beaconManager.getBeaconParsers().add(
                new BeaconParser().setBeaconLayout(BeaconDetectManager.BEACON_LAYOUT_IBEACON));
        beaconManager
                .setForegroundScanPeriod(BeaconDetectManager.SCAN_PERIOD_BEACON);
        beaconManager
                .setForegroundBetweenScanPeriod(BeaconDetectManager.BETWEEN_SCAN_PERIOD_BEACON);
    }
}
