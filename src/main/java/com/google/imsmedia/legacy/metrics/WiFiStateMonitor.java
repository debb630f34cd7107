package com.google.imsmedia.legacy.metrics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reads the WiFi connection for the media metrics. Between start() and stop() it also notes
 * whether a WiFi scan came since the previous snapshot.
 */
public class WiFiStateMonitor {
    private final Context mContext;
    private final WifiManager mWifiManager;
    private final AtomicBoolean mScanTriggered = new AtomicBoolean();

    private final BroadcastReceiver mScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mScanTriggered.set(true);
        }
    };

    public WiFiStateMonitor(Context context) {
        mContext = context;
        mWifiManager = context.getSystemService(WifiManager.class);
    }

    public void start() {
        mContext.registerReceiver(mScanReceiver,
                new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
    }

    public void stop() {
        mContext.unregisterReceiver(mScanReceiver);
    }

    /**
     * Connection state as a WiFiConnState number (1 disconnected, 2 connected), RSSI level out of
     * 5, WifiInfo security type, frequency, link speed, and whether a scan came since the last
     * call.
     */
    public WiFiStateMonitor$WiFiState getWiFiState() {
        WifiInfo info = mWifiManager.getConnectionInfo();
        int connectionState = info.getSupplicantState() == SupplicantState.COMPLETED ? 2 : 1;
        return new WiFiStateMonitor$WiFiState(connectionState,
                WifiManager.calculateSignalLevel(info.getRssi(), 5),
                info.getCurrentSecurityType(), info.getFrequency(), info.getLinkSpeed(),
                mScanTriggered.getAndSet(false));
    }
}
