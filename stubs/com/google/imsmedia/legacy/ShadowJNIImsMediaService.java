package com.google.imsmedia.legacy;

import android.os.Parcel;
import android.telephony.imsmedia.AudioConfig;
import android.telephony.imsmedia.MediaQualityThreshold;
import android.telephony.imsmedia.RtpConfig;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for the native media library: a Robolectric shadow of JNIImsMediaService's native
 * methods, registered for every run in robolectric.properties. It answers each request the way
 * the library does: open succeeds (fails with 5, port unavailable, without an RTP socket), close
 * reports closed, modify, add-config and confirm-config echo their config with result 0. Like the
 * library, it answers after the request returns, on its own thread or on the executor the host
 * sets. Every
 * request is kept per session, in order, written as the modem stand-in writes its own
 * ("name argument", a config as "direction/network"), and so is each "pullMetrics". pullMetrics
 * returns the statistics the host last reported for the session.
 */
@Implements(value = JNIImsMediaService.class, isInAndroidSdk = false)
public class ShadowJNIImsMediaService {
    private static final Map<Integer, List<String>> sRequests = new HashMap<>();
    private static final Map<Integer, byte[]> sMetrics = new HashMap<>();
    private static Executor sAnswers = Executors.newSingleThreadExecutor();

    public static synchronized void setAnswerExecutor(Executor answers) {
        sAnswers = answers;
    }

    /** Statistics in the layout AudioMetrics reads: RtpMetrics, then AocMetrics. */
    public static synchronized void reportMetrics(int sessionId, byte[] metrics) {
        sMetrics.put(sessionId, metrics);
    }

    public static synchronized List<String> getRequests(int sessionId) {
        return new ArrayList<>(sRequests.getOrDefault(sessionId, new ArrayList<>()));
    }

    public static synchronized void reset() {
        sRequests.clear();
        sMetrics.clear();
    }

    private static synchronized void record(int sessionId, String request) {
        sRequests.computeIfAbsent(sessionId, id -> new ArrayList<>()).add(request);
    }

    private static String describe(RtpConfig config) {
        return config == null ? "none" : config.getMediaDirection() + "/" + config.getAccessNetwork();
    }

    @Implementation
    protected static void nativeSendMessage(int sessionId, byte[] data) {
        Parcel request = Parcel.obtain();
        Parcel answer = Parcel.obtain();
        try {
            request.unmarshall(data, 0, data.length);
            request.setDataPosition(0);
            int code = request.readInt();
            switch (code) {
                case 101: {
                    int rtpFd = request.readInt();
                    request.readInt();
                    record(sessionId, "open " + describe(request.readTypedObject(RtpConfig.CREATOR)));
                    answer.writeInt(rtpFd < 0 ? 202 : 201);
                    if (rtpFd < 0) {
                        answer.writeInt(5);
                    }
                    break;
                }
                case 102:
                    record(sessionId, "close");
                    answer.writeInt(213);
                    break;
                case 103:
                case 104:
                case 106: {
                    AudioConfig config = request.readTypedObject(AudioConfig.CREATOR);
                    String name = code == 103 ? "modify " : code == 104 ? "add " : "confirm ";
                    record(sessionId, name + describe(config));
                    answer.writeInt(code == 106 ? 205 : code + 100);
                    answer.writeInt(0);
                    answer.writeTypedObject(config, 0);
                    break;
                }
                case 105:
                    record(sessionId, "delete " + describe(request.readTypedObject(AudioConfig.CREATOR)));
                    break;
                case 107: {
                    char dtmfDigit = (char) request.readInt();
                    record(sessionId, "dtmf " + dtmfDigit + " " + request.readInt());
                    break;
                }
                case 108:
                    record(sessionId, "headerExtension "
                            + request.readArrayList(ShadowJNIImsMediaService.class.getClassLoader()));
                    break;
                case 109:
                    record(sessionId, "threshold " + request.readTypedObject(
                            MediaQualityThreshold.CREATOR).getRtcpInactivityTimerMillis());
                    break;
                case 110:
                    record(sessionId, "startDtmf " + (char) request.readInt());
                    break;
                case 111:
                    record(sessionId, "stopDtmf");
                    break;
                case 112:
                    record(sessionId, "rtpStats " + request.readInt());
                    break;
                case 113:
                    record(sessionId, "delay " + request.readInt());
                    break;
                default:
                    record(sessionId, "unknown " + code);
            }
            if (answer.dataSize() > 0) {
                byte[] notification = answer.marshall();
                Executor answers;
                synchronized (ShadowJNIImsMediaService.class) {
                    answers = sAnswers;
                }
                answers.execute(() -> JNIImsMediaService.onNativeMessage(sessionId, notification));
            }
        } finally {
            request.recycle();
            answer.recycle();
        }
    }

    @Implementation
    protected static synchronized byte[] nativePullMetrics(int sessionId, boolean resetStats) {
        record(sessionId, "pullMetrics");
        return sMetrics.get(sessionId);
    }
}
