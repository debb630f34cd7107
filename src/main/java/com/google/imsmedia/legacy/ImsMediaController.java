/*
 * The Android service the telephony framework binds to for IMS audio sessions. The binder stub
 * numbers sessions from 1, builds an AudioSessionController for each with the audio switch mode
 * and CP no-flow flag from DeviceConfig, records it in mSessions and opens it with this service as
 * the removal callback. The modem HAL, whose listener is set in onCreate, reports open success,
 * open failure and close by session id, and these are forwarded to the session with that id.
 * Call-state changes switch the CPU latency and, when no call is active, report sessions still
 * listed.
 */
package com.google.imsmedia.legacy;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.radio.ims.media.IImsMediaListener;
import android.hardware.radio.ims.media.IImsMediaSession;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.ServiceManager;
import android.telephony.imsmedia.IImsAudioSession;
import android.telephony.imsmedia.IImsAudioSessionCallback;
import android.telephony.imsmedia.IImsMedia;
import android.telephony.imsmedia.RtpConfig;

import com.google.imsmedia.legacy.config.DeviceConfig;
import com.google.imsmedia.legacy.metrics.MetricsController;
import com.google.imsmedia.legacy.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The service the telephony framework binds to open IMS audio sessions. Each session is an
 * AudioSessionController in the mode DeviceConfig gives; the modem HAL's open and close outcomes
 * are handed to the session of that id.
 */
public class ImsMediaController extends Service implements ImsMediaController$OpenSessionCallback,
        IImsMediaListener, TelephonyStateMonitor$CallStateListener {
    private static final String TAG = "ImsMediaController";

    /**
     * The binder stub writes to this map, and HAL callbacks and sessions remove from it, and these
     * can run on different threads; hence a ConcurrentHashMap.
     */
    private final Map<Integer, IMediaSession> mSessions = new ConcurrentHashMap<>();
    /**
     * incrementAndGet makes the first session 1, and no id is reused within one service instance.
     */
    private final AtomicInteger mLastSessionId = new AtomicInteger();
    private CpuLatencyConfig mCpuLatencyConfig;

    private final IImsMedia.Stub mBinder = new IImsMedia.Stub() {
        @Override
        public void openSession(ParcelFileDescriptor rtpFd, ParcelFileDescriptor rtcpFd,
                RtpConfig rtpConfig, IImsAudioSessionCallback callback) {
            Context context = ImsMediaApplication.getAppContext();
            int sessionId = mLastSessionId.incrementAndGet();
            Log.d(TAG, "openSession: " + sessionId);
            AudioSessionController session = new AudioSessionController(sessionId, callback);
            session.setAudioSwitchMode(DeviceConfig.getAudioSwitchMode(context),
                    DeviceConfig.isCpNoFlowSupported(context));
            // Listed before openSession, so an outcome the HAL reports during or right after the
            // open finds the session.
            mSessions.put(sessionId, session);
            session.openSession(new Utils$OpenSessionParams(rtpFd, rtcpFd, rtpConfig,
                    ImsMediaController.this));
        }

        @Override
        public void closeSession(IImsAudioSession session) {
            Log.d(TAG, "closeSession: " + session.getSessionId());
            // The close is confirmed later through onSessionClosed, which removes the session from
            // the map.
            session.closeSession();
        }
    };

    /** The modem's IMS media HAL, or null when the device has none. */
    static android.hardware.radio.ims.media.IImsMedia getModemHal() {
        // ServiceManager returns null when no service is registered under that name, and
        // asInterface then returns null too.
        return android.hardware.radio.ims.media.IImsMedia.Stub.asInterface(
                ServiceManager.getService("android.hardware.radio.ims.media.IImsMedia/default"));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mCpuLatencyConfig = new CpuLatencyConfig();
        android.hardware.radio.ims.media.IImsMedia hal = getModemHal();
        if (hal != null) {
            // The listener is set only here, so a HAL registered after onCreate gets no listener.
            hal.setListener(this);
        } else {
            Log.e(TAG, "IMS media HAL not found");
        }
        TelephonyStateMonitor.getInstance().registerCallStateListener(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        TelephonyStateMonitor.getInstance().unregisterCallStateListener(this);
        MetricsController.getInstance().removeAllMediaSessions();
        super.onDestroy();
    }

    @Override
    public void removeSessionFromList(int sessionId) {
        Log.d(TAG, "removeSessionFromList: " + sessionId);
        // Called by sessions after an open failure or a close; an id not in the map is ignored.
        mSessions.remove(sessionId);
    }

    @Override
    public void onOpenSessionSuccess(int sessionId, IImsMediaSession halSession) {
        // An id not in the map, such as a session already removed, is logged and the outcome is
        // dropped.
        IMediaSession session = findSession(sessionId);
        if (session != null) {
            session.onOpenSessionSuccess(halSession);
        }
    }

    @Override
    public void onOpenSessionFailure(int sessionId, int error) {
        IMediaSession session = findSession(sessionId);
        if (session != null) {
            session.onOpenSessionFailure(error);
        }
    }

    @Override
    public void onSessionClosed(int sessionId) {
        IMediaSession session = findSession(sessionId);
        if (session != null) {
            session.onSessionClosed();
        }
    }

    private IMediaSession findSession(int sessionId) {
        IMediaSession session = mSessions.get(sessionId);
        if (session == null) {
            Log.e(TAG, "No session " + sessionId);
        }
        return session;
    }

    /**
     * An active call asks for low CPU latency. Once no call is active the latency is reset, and a
     * session still open then is reported as a leak.
     */
    @Override
    public void onCallStateChanged(boolean isActiveCall) {
        // An active call skips the leak check.
        if (isActiveCall) {
            mCpuLatencyConfig.setLowLatency();
            return;
        }
        mCpuLatencyConfig.resetLatency();
        // Example: a call ends while session 2 is still open and leak detection is on, so the
        // report ends with [2].
        if (DeviceConfig.enableSessionLeakDetection(ImsMediaApplication.getAppContext())
                && !mSessions.isEmpty()) {
            ImsMediaAnomalyReporter.reportAnomaly(
                    ": sessions open with no active call " + mSessions.keySet());
        }
    }
}
