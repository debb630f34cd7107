/*
 * Pulls metrics from audio, video and text sessions, catching and logging any exception so that a
 * failing session yields null rather than an error. It also judges call quality from a platform
 * CallQuality by its downlink level.
 */
package com.google.imsmedia.legacy.metrics;

import android.telephony.CallQuality;

import com.google.imsmedia.legacy.AudioSession;
import com.google.imsmedia.legacy.TextSession;
import com.google.imsmedia.legacy.Utils;
import com.google.imsmedia.legacy.VideoSession;
import com.google.imsmedia.legacy.util.Log;

public class RtpStatsMonitor {
    private static final String TAG = "ImsMediaMetrics";

    public RtpStatsMonitor() {
    }

    /**
     * A null CallQuality counts as no issue. Only the downlink level is checked, and only the
     * levels POOR (3) and BAD (4) count as issues.
     */
    public boolean hasCallQualityIssues(CallQuality callQuality) {
        if (callQuality == null) return false;
        int callQualityLevel = callQuality.getDownlinkCallQualityLevel();
        return callQualityLevel == CallQuality.CALL_QUALITY_POOR
                || callQualityLevel == CallQuality.CALL_QUALITY_BAD;
    }

    public boolean hasCallQualityIssues(AudioMetrics audioMetrics) {
        return false;
    }

    /**
     * Pulls only when Utils accepts the direction and it is neither 0 nor 4. Otherwise, or on any
     * exception including a null session, it returns null. resetStats is passed straight to the
     * session.
     */
    public AudioMetrics pullAudioSessionMetrics(AudioSession audioSession, boolean resetStats) {
        try {
            int audioSessionDirection = audioSession.getMediaDirection();
            if (Utils.isMediaDirectionValid(audioSessionDirection)
                    && audioSessionDirection != 0
                    && audioSessionDirection != 4)
                return audioSession.pullMetrics(resetStats);
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred during pull audio metrics", e);
        }
        return null;
    }

    public VideoMetrics pullVideoSessionMetrics(VideoSession videoSession) {
        try {
            videoSession.pullMetrics();
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred during pull video metrics", e);
        }
        return null;
    }

    public TextMetrics pullTextSessionMetrics(TextSession textSession) {
        try {
            textSession.pullMetrics();
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred during pull text metrics", e);
        }
        return null;
    }
}
