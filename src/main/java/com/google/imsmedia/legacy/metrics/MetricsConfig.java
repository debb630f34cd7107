/*
 * Supplies fixed metrics settings: with no setters, every instance returns these field defaults,
 * which MetricsController reads to decide which monitors to create and how often to collect.
 */
package com.google.imsmedia.legacy.metrics;

/**
 * MetricsConfig holds Config parameters and related read/update methods.
 */
public class MetricsConfig {

    /**
     * Interval in seconds, since MetricsController schedules collection with TimeUnit.SECONDS.
     */
    private int mLoggingInterval = 10;
    private boolean mEnableWifiMetrics = true;
    private boolean mEnableTelephonyMetrics = false;
    private boolean mEnableRtpMetrics = true;
    private boolean mEnableAocMetrics = false;
    private boolean mEnableNimbusLogging = true;
    private boolean mEnableCpAudioSessionMetrics = false;

    public int getLoggingInterval() {
        return mLoggingInterval;
    }

    public boolean isWifiMetricsLoggingEnabled() {
        return mEnableWifiMetrics;
    }

    public boolean isTelephonyMetricsLoggingEnabled() {
        return mEnableTelephonyMetrics;
    }

    public boolean isRtpMetricsLoggingEnabled() {
        return mEnableRtpMetrics;
    }

    public boolean isAocMetricsEnabled() {
        return mEnableAocMetrics;
    }

    public boolean isNimbusLoggingEnabled() {
        return mEnableNimbusLogging;
    }

    public boolean isCpAudioSessionMetricsEnabled() {
        return mEnableCpAudioSessionMetrics;
    }

    public int getMaxMetricsListSize() {
        // Snapshot cap: addToMetricsList drops the oldest entry once the buffer exceeds this.
        return 6;
    }
}
