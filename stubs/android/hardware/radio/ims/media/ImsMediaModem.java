package android.hardware.radio.ims.media;

import android.telephony.imsmedia.AudioConfig;
import android.telephony.imsmedia.IImsAudioSessionCallback;
import android.telephony.imsmedia.MediaQualityThreshold;
import android.telephony.imsmedia.RtpConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Stand-in for the modem behind the IMS media HAL. It opens one session per id and answers open,
 * close, modify, add-config and confirm-config from the request it got: a request without a
 * config fails with 1 (invalid parameter). Like the modem, it answers after the request returns,
 * on the executor the host gives it. Every request is kept, in order, for the host to read,
 * written as "name argument" with a config as "direction/network".
 */
public class ImsMediaModem extends IImsMedia.Stub {
    private final Executor mAnswers;
    private final List<String> mRequests = new ArrayList<>();
    private final Map<Integer, ModemSession> mSessions = new HashMap<>();
    private IImsMediaListener mListener;

    public ImsMediaModem(Executor answers) {
        mAnswers = answers;
    }

    public synchronized List<String> getRequests() {
        return new ArrayList<>(mRequests);
    }

    /** Where the modem's session of this id answers and notifies: the host notifies through it. */
    public synchronized IImsAudioSessionCallback getSessionListener(int sessionId) {
        return mSessions.get(sessionId).mCallback;
    }

    private synchronized void record(String request) {
        mRequests.add(request);
    }

    private static String describe(RtpConfig config) {
        return config == null ? "none" : config.getMediaDirection() + "/" + config.getAccessNetwork();
    }

    private static int result(RtpConfig config) {
        return config == null ? 1 : 0;
    }

    @Override
    public void setListener(IImsMediaListener listener) {
        mListener = listener;
    }

    @Override
    public void openSession(int sessionId, RtpConfig config) {
        record("open " + describe(config));
        if (config == null) {
            mAnswers.execute(() -> mListener.onOpenSessionFailure(sessionId, 1));
            return;
        }
        ModemSession session = new ModemSession();
        synchronized (this) {
            mSessions.put(sessionId, session);
        }
        mAnswers.execute(() -> mListener.onOpenSessionSuccess(sessionId, session));
    }

    @Override
    public void closeSession(int sessionId) {
        record("close");
        synchronized (this) {
            mSessions.remove(sessionId);
        }
        mAnswers.execute(() -> mListener.onSessionClosed(sessionId));
    }

    private class ModemSession implements IImsMediaSession {
        private IImsAudioSessionCallback mCallback;

        @Override
        public void setListener(IImsAudioSessionCallback listener) {
            mCallback = listener;
        }

        @Override
        public void modifySession(AudioConfig config) {
            record("modify " + describe(config));
            mAnswers.execute(() -> mCallback.onModifySessionResponse(config, result(config)));
        }

        @Override
        public void addConfig(AudioConfig config) {
            record("add " + describe(config));
            mAnswers.execute(() -> mCallback.onAddConfigResponse(config, result(config)));
        }

        @Override
        public void deleteConfig(AudioConfig config) {
            record("delete " + describe(config));
        }

        @Override
        public void confirmConfig(AudioConfig config) {
            record("confirm " + describe(config));
            mAnswers.execute(() -> mCallback.onConfirmConfigResponse(config, result(config)));
        }

        @Override
        public void sendDtmf(char dtmfDigit, int duration) {
            record("dtmf " + dtmfDigit + " " + duration);
        }

        @Override
        public void startDtmf(char dtmfDigit) {
            record("startDtmf " + dtmfDigit);
        }

        @Override
        public void stopDtmf() {
            record("stopDtmf");
        }

        @Override
        public void sendHeaderExtension(List extensions) {
            record("headerExtension " + extensions);
        }

        @Override
        public void setMediaQualityThreshold(MediaQualityThreshold threshold) {
            record("threshold " + threshold.getRtcpInactivityTimerMillis());
        }

        @Override
        public void requestRtpReceptionStats(int intervalMillis) {
            record("rtpStats " + intervalMillis);
        }

        @Override
        public void adjustDelay(int delayMillis) {
            record("delay " + delayMillis);
        }
    }
}
