/*
 * Groups one timestamped snapshot: the WiFi state, telephony states and per-session audio, video
 * and text metrics. All fields are public and filled in directly by the collector, and toString
 * joins every non-null part into one comma-separated line.
 */
package com.google.imsmedia.legacy.metrics;

import com.google.imsmedia.legacy.TelephonyStateMonitor$TelephonyState;

import java.util.List;

public class MediaMetrics {
    /**
     * Wall-clock milliseconds, set by MetricsController.collectMetrics from
     * System.currentTimeMillis.
     */
    public long mTimestamp;
    public WiFiStateMonitor$WiFiState mWifiState;
    public List<TelephonyStateMonitor$TelephonyState> mTelephonyStates;
    public List<AudioMetrics> mAudioSessionMetrics;
    public List<VideoMetrics> mVideoSessionMetrics;
    public List<TextMetrics> mTextSessionMetrics;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Object's default text, class name and hash code, comes first, e.g. MediaMetrics@1b6d3586
        // Time: 12345, <wifi>, <audio>; a null or empty list adds nothing.
        sb.append(super.toString());
        sb.append(" Time: ");
        sb.append(mTimestamp);

        if (null != mWifiState) {
            sb.append(", ");
            sb.append(mWifiState.toString());
        }

        if (null != mTelephonyStates && !mTelephonyStates.isEmpty()) {
            for (TelephonyStateMonitor$TelephonyState telephonyState : mTelephonyStates) {
                sb.append(", ");
                sb.append(telephonyState.toString());
            }
        }

        if (null != mAudioSessionMetrics && !mAudioSessionMetrics.isEmpty()) {
            for (AudioMetrics metric : mAudioSessionMetrics) {
                sb.append(", ");
                sb.append(metric.toString());
            }
        }

        if (null != mVideoSessionMetrics && !mVideoSessionMetrics.isEmpty()) {
            for (VideoMetrics metric : mVideoSessionMetrics) {
                sb.append(", ");
                sb.append(metric.toString());
            }
        }

        if (null != mTextSessionMetrics && !mTextSessionMetrics.isEmpty()) {
            for (TextMetrics metric : mTextSessionMetrics) {
                sb.append(", ");
                sb.append(metric.toString());
            }
        }
        return sb.toString();
    }
}
