/*
 * Runs a periodic collector that, while at least one media session is registered, builds a
 * MediaMetrics snapshot every logging interval and keeps the most recent ones in a bounded buffer.
 * addMediaSession registers a session and starts a single-thread scheduler; removing the last
 * session or all sessions stops it and discards the buffered snapshots. Each run pulls WiFi,
 * telephony and RTP data. When an audio session or a reported CallQuality shows call quality
 * issues, the buffer is written to NimbusLogger and emptied. The session set, the buffer and the
 * scheduler are guarded by synchronizing on the instance.
 */
package com.google.imsmedia.legacy.metrics;

import android.content.Context;
import android.telephony.CallQuality;

import com.google.imsmedia.legacy.AudioSession;
import com.google.imsmedia.legacy.IMediaSession;
import com.google.imsmedia.legacy.ImsMediaApplication;
import com.google.imsmedia.legacy.TelephonyStateMonitor;
import com.google.imsmedia.legacy.TextSession;
import com.google.imsmedia.legacy.VideoSession;
import com.google.imsmedia.legacy.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Collects and logs media metrics.
 */
public class MetricsController {
    private static final String TAG = "ImsMediaMetrics";
    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    private static MetricsController sMetricsController;
    private ScheduledExecutorService mScheduledExecutorService;
    private ScheduledFuture mScheduledFuture;
    private boolean mIsLoggerRunning = false;
    private final MetricsConfig mMetricsConfig;
    /**
     * A set, so registering the same session twice keeps one entry, and one removal drops it.
     */
    private final HashSet<IMediaSession> mMediaSessionList;
    /**
     * Oldest first; holds at most getMaxMetricsListSize snapshots between flushes.
     */
    private final ArrayList<MediaMetrics> mMediaMetricsList;

    private NimbusLogger mNimbusLogger;
    private WiFiStateMonitor mWifiMonitor;
    private TelephonyStateMonitor mTelephonyMonitor;
    private RtpStatsMonitor mRtpStatsMonitor;

    /**
     * Monitors exist only when their config flag is on, and WiFi and NimbusLogger also need a
     * non-null app context. With the default config this creates the WiFi monitor, NimbusLogger
     * and RtpStatsMonitor but no telephony monitor.
     */
    private MetricsController() {
        Context context = ImsMediaApplication.getAppContext();
        mMetricsConfig = new MetricsConfig();
        mMediaSessionList = new HashSet<>();
        mMediaMetricsList = new ArrayList<>();

        if (null != context) {
            if (mMetricsConfig.isWifiMetricsLoggingEnabled()) {
                mWifiMonitor = new WiFiStateMonitor(context);
            }

            if (mMetricsConfig.isNimbusLoggingEnabled()) {
                mNimbusLogger = new NimbusLogger(context);
            }
        }

        if (mMetricsConfig.isTelephonyMetricsLoggingEnabled()) {
            mTelephonyMonitor = TelephonyStateMonitor.getInstance();
        }

        if (mMetricsConfig.isRtpMetricsLoggingEnabled()) {
            mRtpStatsMonitor = new RtpStatsMonitor();
        }
    }

    public static MetricsController getInstance() {
        if (sMetricsController == null) {
            sMetricsController = new MetricsController();
        }

        return sMetricsController;
    }

    /**
     * Add new Media Session to the list.
     */
    public void addMediaSession(IMediaSession session) {
        Log.d(TAG, "addMediaSession : " + session);

        if (null == session) {
            return;
        }

        try {
            if (mMetricsConfig.isRtpMetricsLoggingEnabled()) {
                // Any non-audio session registers; an audio session registers only if it is not
                // offloaded or CP audio metrics are enabled, so with the defaults an offloaded
                // audio session is ignored.
                if (!(session instanceof AudioSession)
                        || !((AudioSession) session).isAudioOffload()
                        || mMetricsConfig.isCpAudioSessionMetricsEnabled()) {
                    synchronized (this) {
                        mMediaSessionList.add(session);
                    }
                    // Called outside the lock; start takes the lock itself and does nothing when
                    // the logger already runs.
                    start();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred in addMediaSession", e);
        }
    }

    /**
     * Remove Media Session from the list.
     */
    public void removeMediaSession(IMediaSession session) {
        synchronized (this) {
            Log.d(TAG, "removeMediaSession : " + session);

            if (null == session) {
                return;
            }

            try {
                if (mMediaSessionList.contains(session)) {
                    mMediaSessionList.remove(session);

                    // Only the removal of the last registered session stops the logger.
                    if (mIsLoggerRunning && mMediaSessionList.isEmpty()) {
                        stop();
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Exception occurred in removeMediaSession", e);
            }
        }
    }

    /**
     * Remove all Media Sessions from the list.
     */
    public synchronized void removeAllMediaSessions() {
        Log.d(TAG, "removeAllMediaSessions");

        try {
            mMediaSessionList.clear();

            if (mIsLoggerRunning) {
                stop();
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred in removeAllMediaSessions", e);
        }
    }

    /**
     * Writes the metrics to Nimbus
     */
    public synchronized void writeMetricsToNimbus(String reason) {
        try {
            // Snapshots are written oldest first, all with the same reason, then the buffer is
            // emptied; with Nimbus logging disabled they stay buffered.
            if (mMetricsConfig.isNimbusLoggingEnabled() && !mMediaMetricsList.isEmpty()) {
                for (MediaMetrics mediaMetrics : mMediaMetricsList) {
                    mNimbusLogger.writeMetrics(mediaMetrics, reason);
                }
                mMediaMetricsList.clear();
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred in writeMetricsToNimbus", e);
        }
    }

    /**
     * Collects Media metrics from RTCP and other components
     */
    private synchronized void collectMetrics() {
        Log.d(TAG, "Collecting ImsMediaMetrics.");
        try {
            MediaMetrics mediaMetrics = new MediaMetrics();
            // The timestamp is taken at the start of collection, before any session is queried.
            mediaMetrics.mTimestamp = System.currentTimeMillis();

            if (mMetricsConfig.isWifiMetricsLoggingEnabled() && (mWifiMonitor != null)) {
                mediaMetrics.mWifiState = mWifiMonitor.getWiFiState();
            }

            if (mMetricsConfig.isTelephonyMetricsLoggingEnabled() && (mTelephonyMonitor != null)) {
                mediaMetrics.mTelephonyStates = mTelephonyMonitor.getTelephonyState();
            }

            // With no sessions left, the executor is shut down from inside its own task: this run
            // finishes, but no later run is scheduled.
            if (mMediaSessionList.isEmpty() && (mScheduledExecutorService != null)) {
                mScheduledExecutorService.shutdown();
                mScheduledExecutorService = null;
            }

            if (mMetricsConfig.isRtpMetricsLoggingEnabled() && (mRtpStatsMonitor != null)) {
                boolean hasCallQualityIssues = false;

                for (IMediaSession session : mMediaSessionList) {
                    if (session instanceof AudioSession) {
                        AudioMetrics audioMetrics = mRtpStatsMonitor.pullAudioSessionMetrics(
                                (AudioSession) session, mMetricsConfig.isAocMetricsEnabled());
                        if (audioMetrics != null) {
                            if (null == mediaMetrics.mAudioSessionMetrics) {
                                mediaMetrics.mAudioSessionMetrics = new ArrayList<>();
                            }
                            // Dropping the AOC part when it is disabled makes AudioMetrics write
                            // and print only its RTP block.
                            if (!mMetricsConfig.isAocMetricsEnabled()) {
                                audioMetrics.setAocMetrics(null);
                            }
                            mediaMetrics.mAudioSessionMetrics.add(audioMetrics);
                            // The result is OR-accumulated, so one audio session with issues is
                            // enough to trigger a flush.
                            hasCallQualityIssues |= mRtpStatsMonitor.hasCallQualityIssues(
                                    audioMetrics);
                        }
                    } else if (session instanceof VideoSession) {
                        mRtpStatsMonitor.pullVideoSessionMetrics((VideoSession) session);
                    } else if (session instanceof TextSession) {
                        mRtpStatsMonitor.pullTextSessionMetrics((TextSession) session);
                    }
                }
                Log.d(TAG, mediaMetrics.toString());
                // The snapshot is buffered even when no session produced audio metrics; with RTP
                // logging off, nothing is buffered at all.
                addToMetricsList(mediaMetrics);

                if (hasCallQualityIssues) {
                    // The flush includes the snapshot just added.
                    writeMetricsToNimbus("LowCallQuality");
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred while collecting metrics", e);
        }
    }

    private synchronized void addToMetricsList(MediaMetrics mediaMetrics) {
        mMediaMetricsList.add(mediaMetrics);
        // With the cap of 6, the seventh add makes the size 7, removes index 0 and leaves 6.
        if (mMediaMetricsList.size() > mMetricsConfig.getMaxMetricsListSize()) {
            mMediaMetricsList.remove(0);
        }
    }

    /**
     * Starts the logger scheduling.
     */
    private void start() {
        synchronized (this) {
            if (!mIsLoggerRunning) {
                Log.d(TAG, "ImsMediaMetricsLogger - Start");
                mIsLoggerRunning = true;

                if (mWifiMonitor != null) {
                    mWifiMonitor.start();
                }

                mScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
                // The first run comes after one interval (10 s by default), then 10 s pass from
                // the end of each run to the next start, so runs never overlap on the single
                // thread.
                mScheduledFuture =
                        mScheduledExecutorService.scheduleWithFixedDelay(this::collectMetrics,
                                mMetricsConfig.getLoggingInterval(),
                                mMetricsConfig.getLoggingInterval(), TimeUnit.SECONDS);
            }
        }
    }

    /**
     * Stops the logger scheduling.
     */
    private synchronized void stop() {
        mIsLoggerRunning = false;
        Log.d(TAG, "ImsMediaMetricsLogger - Stop");

        if (mWifiMonitor != null) {
            mWifiMonitor.stop();
        }
        if (mScheduledFuture != null) {
            // Passing true interrupts a collection that is in progress.
            mScheduledFuture.cancel(true);
            mScheduledFuture = null;
        }
        if (mScheduledExecutorService != null) {
            mScheduledExecutorService.shutdown();
            mScheduledExecutorService = null;
        }
        // Buffered snapshots are discarded without being written.
        mMediaMetricsList.clear();
    }

    /**
     * Check whether CallQuality is normal.
     * If abnormal, dump the recent metrics.
     * @param callQuality
     */
    public void checkCallQuality(CallQuality callQuality) {
        try {
            // The short-circuit means mRtpStatsMonitor is used only when RTP logging is on, the
            // same flag under which the constructor created it.
            if (mMetricsConfig.isRtpMetricsLoggingEnabled() &&
                    mRtpStatsMonitor.hasCallQualityIssues(callQuality)) {
                writeMetricsToNimbus("LowCallQuality");
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred in checkCallQuality", e);
        }
    }
}
