package com.google.imsmedia.legacy;

import android.os.ParcelFileDescriptor;
import android.telephony.imsmedia.RtpConfig;

/**
 * What an openSession request carries: the RTP and RTCP sockets, the RTP configuration and the
 * callback that takes the session off the service's list.
 */
public class Utils$OpenSessionParams {
    private final ParcelFileDescriptor mRtpFd;
    private final ParcelFileDescriptor mRtcpFd;
    private final RtpConfig mRtpConfig;
    private final ImsMediaController$OpenSessionCallback mCallback;

    public Utils$OpenSessionParams(ParcelFileDescriptor rtpFd, ParcelFileDescriptor rtcpFd,
            RtpConfig rtpConfig, ImsMediaController$OpenSessionCallback callback) {
        mRtpFd = rtpFd;
        mRtcpFd = rtcpFd;
        mRtpConfig = rtpConfig;
        mCallback = callback;
    }

    public ParcelFileDescriptor getRtpFd() {
        return mRtpFd;
    }

    public ParcelFileDescriptor getRtcpFd() {
        return mRtcpFd;
    }

    public RtpConfig getRtpConfig() {
        return mRtpConfig;
    }

    public ImsMediaController$OpenSessionCallback getCallback() {
        return mCallback;
    }
}
