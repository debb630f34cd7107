package com.google.imsmedia.legacy;

import android.os.Parcel;
import android.util.SparseArray;

import com.google.imsmedia.legacy.util.Log;

/**
 * Bridge to the native media library. Requests and notifications travel as marshalled Parcels:
 * the first int is the request or event code, its arguments follow.
 */
public class JNIImsMediaService {
    private static final String TAG = "JNIImsMediaService";

    static {
        System.loadLibrary("imsmediajni");
    }

    /** One listener per AP session, keyed by session id. */
    private static final SparseArray<JNIImsMediaListener> sListeners = new SparseArray<>();

    /**
     * Registers where the native notifications of a session go; null removes the session's
     * listener.
     */
    public static void setListener(int sessionId, JNIImsMediaListener listener) {
        synchronized (sListeners) {
            if (listener == null) {
                sListeners.remove(sessionId);
            } else {
                sListeners.put(sessionId, listener);
            }
        }
    }

    public static void sendMessage(int sessionId, Parcel parcel) {
        nativeSendMessage(sessionId, parcel.marshall());
    }

    /**
     * Returns the session's statistics positioned at their start, or null when the native library
     * has none.
     */
    public static Parcel pullMetrics(int sessionId, boolean resetStats) {
        byte[] data = nativePullMetrics(sessionId, resetStats);
        if (data == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(data, 0, data.length);
        parcel.setDataPosition(0);
        return parcel;
    }

    /**
     * Called by the native library with one notification for a session.
     */
    static void onNativeMessage(int sessionId, byte[] data) {
        JNIImsMediaListener listener;
        synchronized (sListeners) {
            listener = sListeners.get(sessionId);
        }
        if (listener == null) {
            Log.e(TAG, "No listener for session " + sessionId);
            return;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(data, 0, data.length);
            parcel.setDataPosition(0);
            listener.onMessage(parcel);
        } finally {
            parcel.recycle();
        }
    }

    private static native void nativeSendMessage(int sessionId, byte[] data);

    private static native byte[] nativePullMetrics(int sessionId, boolean resetStats);
}
