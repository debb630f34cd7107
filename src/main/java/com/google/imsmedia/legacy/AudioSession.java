/*
 * Runs one IMS audio session, either through the native media library or, when offload is set,
 * through the modem HAL's session. openSession picks the path. An offloaded session asks the HAL
 * to open it and later receives the HAL session in onOpenSessionSuccess. An AP session registers
 * onNativeMessage as its native listener and sends request 101. Every later request tries toModem
 * first and otherwise goes out as a Parcel of code and arguments. Native events are decoded into
 * host callbacks, and an open failure or a close takes the session off the controller's list.
 */
package com.google.imsmedia.legacy;

import android.hardware.radio.ims.media.IImsMedia;
import android.hardware.radio.ims.media.IImsMediaSession;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.telephony.CallQuality;
import android.telephony.imsmedia.AudioConfig;
import android.telephony.imsmedia.IImsAudioSession;
import android.telephony.imsmedia.IImsAudioSessionCallback;
import android.telephony.imsmedia.MediaQualityStatus;
import android.telephony.imsmedia.MediaQualityThreshold;
import android.telephony.imsmedia.RtpConfig;
import android.telephony.imsmedia.RtpReceptionStats;

import com.google.imsmedia.legacy.metrics.AudioMetrics;
import com.google.imsmedia.legacy.metrics.MetricsController;
import com.google.imsmedia.legacy.util.Log;

import java.util.List;
import java.util.function.Consumer;

/**
 * One audio session, served by the native media library (AP) or, with audio offload, by the
 * modem's IMS media HAL (CP). AP requests go to the native library as a Parcel holding the request
 * code (101 to 113) and its arguments; AP notifications come back the same way with event codes
 * 201 to 213.
 */
public class AudioSession implements IImsAudioSession, IMediaSession {
    private static final String TAG = "AudioSession";

    protected final int mSessionId;
    /**
     * Must be set before openSession: openSession uses it to pick the path, and toModem uses it to
     * route each later request.
     */
    private boolean mIsAudioOffload;
    private IImsAudioSessionCallback mCallback;
    /**
     * Taken from the open params so the session can ask the controller to drop it after an open
     * failure or a close; null until openSession.
     */
    private ImsMediaController$OpenSessionCallback mOpenSessionCallback;
    // The modem's session, once the HAL has opened it.
    private IImsMediaSession mHalSession;
    /**
     * Updated by openSession's RtpConfig, modifySession and confirmConfig, but not by addConfig or
     * deleteConfig.
     */
    private int mMediaDirection;

    public AudioSession(int sessionId) {
        mSessionId = sessionId;
    }

    @Override
    public int getSessionId() {
        return mSessionId;
    }

    /** false: the session runs on AP; true: it is offloaded to CP. */
    public void setAudioOffload(boolean isAudioOffload) {
        mIsAudioOffload = isAudioOffload;
    }

    public boolean isAudioOffload() {
        return mIsAudioOffload;
    }

    /** Where this session's responses and notifications go. */
    public void setImsAudioSessionCallback(IImsAudioSessionCallback callback) {
        mCallback = callback;
    }

    /** Direction of the config this session last opened, modified or confirmed with. */
    public int getMediaDirection() {
        return mMediaDirection;
    }

    /** Statistics from the native library, or null when it has none. */
    public AudioMetrics pullMetrics(boolean resetStats) {
        // The Parcel is recycled in finally whether AudioMetrics reads it or throws, so it never
        // leaves this method.
        Parcel parcel = JNIImsMediaService.pullMetrics(mSessionId, resetStats);
        if (parcel == null) {
            return null;
        }
        try {
            return new AudioMetrics(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public void openSession(Utils$OpenSessionParams params) {
        // Stored first, so a later open failure can still remove the session.
        mOpenSessionCallback = params.getCallback();
        RtpConfig rtpConfig = params.getRtpConfig();
        // A null config leaves the previous direction, which is 0 for a new session.
        if (rtpConfig != null) {
            mMediaDirection = rtpConfig.getMediaDirection();
        }
        if (mIsAudioOffload) {
            IImsMedia hal = ImsMediaController.getModemHal();
            // The open is only logged here; the host callback is not told.
            if (hal == null) {
                Log.e(TAG, "openSession: IMS media HAL not found");
                return;
            }
            // The outcome comes back through the controller's HAL listener, which finds this
            // session by id and calls onOpenSessionSuccess with the modem's session.
            hal.openSession(mSessionId, rtpConfig);
            return;
        }
        // Registered before request 101 goes out, so event 201 or 202 for this id finds a listener
        // when it arrives.
        JNIImsMediaService.setListener(mSessionId, this::onNativeMessage);
        Parcel parcel = Parcel.obtain();
        // Request 101 holds the code, the RTP fd, the RTCP fd (-1 when absent) and then the
        // RtpConfig as a typed object that may be null.
        parcel.writeInt(101);
        parcel.writeInt(getFd(params.getRtpFd()));
        parcel.writeInt(getFd(params.getRtcpFd()));
        parcel.writeTypedObject(rtpConfig, 0);
        send(parcel);
    }

    @Override
    public void closeSession() {
        // Metrics removal runs first on both paths, even when no HAL is found.
        MetricsController.getInstance().removeMediaSession(this);
        if (mIsAudioOffload) {
            IImsMedia hal = ImsMediaController.getModemHal();
            if (hal == null) {
                Log.e(TAG, "closeSession: IMS media HAL not found");
                return;
            }
            hal.closeSession(mSessionId);
            return;
        }
        // On the AP path the close is confirmed later as event 213.
        sendInts(102);
    }

    @Override
    public void modifySession(AudioConfig config) {
        // Recorded before routing, so the direction changes even when an offloaded request is
        // dropped.
        mMediaDirection = config.getMediaDirection();
        if (!toModem(session -> session.modifySession(config))) {
            sendParcelable(103, config);
        }
    }

    @Override
    public void addConfig(AudioConfig config) {
        if (!toModem(session -> session.addConfig(config))) {
            sendParcelable(104, config);
        }
    }

    @Override
    public void deleteConfig(AudioConfig config) {
        if (!toModem(session -> session.deleteConfig(config))) {
            sendParcelable(105, config);
        }
    }

    @Override
    public void confirmConfig(AudioConfig config) {
        mMediaDirection = config.getMediaDirection();
        if (!toModem(session -> session.confirmConfig(config))) {
            sendParcelable(106, config);
        }
    }

    @Override
    public void sendDtmf(char dtmfCode, int duration) {
        if (!toModem(session -> session.sendDtmf(dtmfCode, duration))) {
            // The char widens to an int: '1' with 100 ms goes out as 107, 49, 100.
            sendInts(107, dtmfCode, duration);
        }
    }

    @Override
    public void sendHeaderExtension(List extensions) {
        if (!toModem(session -> session.sendHeaderExtension(extensions))) {
            Parcel parcel = Parcel.obtain();
            parcel.writeInt(108);
            parcel.writeList(extensions);
            send(parcel);
        }
    }

    @Override
    public void setMediaQualityThreshold(MediaQualityThreshold threshold) {
        if (!toModem(session -> session.setMediaQualityThreshold(threshold))) {
            sendParcelable(109, threshold);
        }
    }

    @Override
    public void startDtmf(char dtmfCode) {
        if (!toModem(session -> session.startDtmf(dtmfCode))) {
            sendInts(110, dtmfCode);
        }
    }

    @Override
    public void stopDtmf() {
        // stopDtmf takes no arguments, so a method reference fits the Consumer.
        if (!toModem(IImsMediaSession::stopDtmf)) {
            sendInts(111);
        }
    }

    @Override
    public void requestRtpReceptionStats(int intervalMillis) {
        if (!toModem(session -> session.requestRtpReceptionStats(intervalMillis))) {
            sendInts(112, intervalMillis);
        }
    }

    @Override
    public void adjustDelay(int delayMillis) {
        if (!toModem(session -> session.adjustDelay(delayMillis))) {
            sendInts(113, delayMillis);
        }
    }

    /**
     * An IImsMediaSession is the modem's session: it is kept and answers to this session's
     * callback from then on.
     */
    @Override
    public void onOpenSessionSuccess(Object session) {
        // On the AP path, event 201 passes this session itself, which is not an IImsMediaSession,
        // so mHalSession stays null.
        if (session instanceof IImsMediaSession) {
            mHalSession = (IImsMediaSession) session;
            // From here on the modem reports responses straight to the host callback, not through
            // onNativeMessage.
            mHalSession.setListener(mCallback);
        }
        MetricsController.getInstance().addMediaSession(this);
        // The host gets this object, so its later requests come back into this class's methods.
        mCallback.onOpenSessionSuccess(this);
    }

    @Override
    public void onOpenSessionFailure(int error) {
        mCallback.onOpenSessionFailure(error);
        // The host hears of the failure before the controller drops the session id.
        removeSessionFromList();
    }

    @Override
    public void onSessionClosed() {
        mCallback.onSessionClosed();
        removeSessionFromList();
    }

    private void removeSessionFromList() {
        if (mOpenSessionCallback != null) {
            mOpenSessionCallback.removeSessionFromList(mSessionId);
        }
    }

    /** Handles one notification of the native library for this session. */
    private void onNativeMessage(Parcel parcel) {
        // The first int is the event code; the reads that follow must match the order in which the
        // native library wrote the arguments.
        int event = parcel.readInt();
        Log.d(TAG, "onNativeMessage: " + event);
        switch (event) {
            case 201:
                onOpenSessionSuccess(this);
                break;
            case 202:
                onOpenSessionFailure(parcel.readInt());
                break;
            case 203: {
                // For 203 to 205 the result comes before the config in the Parcel, so it is read
                // first even though it is passed second.
                int result = parcel.readInt();
                mCallback.onModifySessionResponse(parcel.readTypedObject(AudioConfig.CREATOR), result);
                break;
            }
            case 204: {
                int result = parcel.readInt();
                mCallback.onAddConfigResponse(parcel.readTypedObject(AudioConfig.CREATOR), result);
                break;
            }
            case 205: {
                int result = parcel.readInt();
                mCallback.onConfirmConfigResponse(parcel.readTypedObject(AudioConfig.CREATOR), result);
                break;
            }
            case 206:
                mCallback.onFirstMediaPacketReceived(parcel.readTypedObject(AudioConfig.CREATOR));
                break;
            case 207:
                mCallback.onHeaderExtensionReceived(
                        parcel.readArrayList(AudioSession.class.getClassLoader()));
                break;
            case 208:
                mCallback.notifyMediaQualityStatus(
                        parcel.readTypedObject(MediaQualityStatus.CREATOR));
                break;
            case 209: {
                CallQuality callQuality = parcel.readTypedObject(CallQuality.CREATOR);
                // The metrics check sees the call quality before the host does.
                MetricsController.getInstance().checkCallQuality(callQuality);
                mCallback.onCallQualityChanged(callQuality);
                break;
            }
            case 210:
                mCallback.triggerAnbrQuery(parcel.readTypedObject(AudioConfig.CREATOR));
                break;
            case 211: {
                // The digit arrives as an int and is narrowed to char; the duration follows it.
                char dtmfDigit = (char) parcel.readInt();
                mCallback.onDtmfReceived(dtmfDigit, parcel.readInt());
                break;
            }
            case 212:
                mCallback.notifyRtpReceptionStats(
                        parcel.readTypedObject(RtpReceptionStats.CREATOR));
                break;
            case 213:
                // The listener is removed before onSessionClosed, so no further native message for
                // this id reaches this session.
                JNIImsMediaService.setListener(mSessionId, null);
                onSessionClosed();
                break;
            default:
                Log.e(TAG, "Unknown native event " + event);
        }
    }

    /**
     * Hands a request to the modem's session when this session is offloaded; false when it runs
     * on AP. A request made before the modem opened the session is dropped.
     */
    private boolean toModem(Consumer<IImsMediaSession> request) {
        if (!mIsAudioOffload) {
            return false;
        }
        if (mHalSession == null) {
            Log.e(TAG, "CP session is not open: request dropped");
        } else {
            request.accept(mHalSession);
        }
        // Returns true even when the request is dropped, so an offloaded request never falls back
        // to the native library.
        return true;
    }

    private static int getFd(ParcelFileDescriptor fd) {
        // -1 marks an absent socket in request 101.
        return fd == null ? -1 : fd.getFd();
    }

    private void sendInts(int code, int... args) {
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(code);
        for (int arg : args) {
            parcel.writeInt(arg);
        }
        send(parcel);
    }

    private void sendParcelable(int code, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(code);
        parcel.writeTypedObject(value, 0);
        send(parcel);
    }

    private void send(Parcel parcel) {
        try {
            // sendMessage turns the Parcel into a byte array before it returns, so recycling
            // afterwards does not touch what was sent.
            JNIImsMediaService.sendMessage(mSessionId, parcel);
        } finally {
            parcel.recycle();
        }
    }
}
