/*
 * An immutable snapshot of the WiFi connection, built by WiFiStateMonitor.getWiFiState. The
 * package-private constructor lets only the metrics package create one, and toString prints every
 * field on one line for logging.
 */
package com.google.imsmedia.legacy.metrics;

/** One snapshot of the WiFi connection. */
public class WiFiStateMonitor$WiFiState {
    private final int mConnectionState;
    private final int mRssiLevel;
    private final int mSecurityType;
    private final int mFrequency;
    private final int mLinkSpeed;
    /**
     * True when a scan-results broadcast arrived after the previous snapshot; the monitor clears
     * its flag as it builds this one.
     */
    private final boolean mIsScanTriggered;

    WiFiStateMonitor$WiFiState(int connectionState, int rssiLevel, int securityType,
            int frequency, int linkSpeed, boolean isScanTriggered) {
        mConnectionState = connectionState;
        mRssiLevel = rssiLevel;
        mSecurityType = securityType;
        mFrequency = frequency;
        mLinkSpeed = linkSpeed;
        mIsScanTriggered = isScanTriggered;
    }

    public int getConnectionState() {
        return mConnectionState;
    }

    public int getRssiLevel() {
        return mRssiLevel;
    }

    public int getSecurityType() {
        return mSecurityType;
    }

    /** In MHz. */
    public int getFrequency() {
        return mFrequency;
    }

    /** In Mbps. */
    public int getLinkSpeed() {
        return mLinkSpeed;
    }

    public boolean isScanTriggered() {
        return mIsScanTriggered;
    }

    @Override
    public String toString() {
        return "WiFiState { connectionState=" + mConnectionState + " rssiLevel=" + mRssiLevel
                + " securityType=" + mSecurityType + " frequency=" + mFrequency
                + " linkSpeed=" + mLinkSpeed + " scanTriggered=" + mIsScanTriggered + " }";
    }
}
