package android.telephony.imsmedia;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the framework's media quality thresholds, which android-all lacks. It carries one
 * value, the RTCP inactivity timer; a threshold built without it is empty (0).
 */
public class MediaQualityThreshold implements Parcelable {
    private final int mRtcpInactivityTimerMillis;

    private MediaQualityThreshold(int rtcpInactivityTimerMillis) {
        mRtcpInactivityTimerMillis = rtcpInactivityTimerMillis;
    }

    public int getRtcpInactivityTimerMillis() {
        return mRtcpInactivityTimerMillis;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only this one int, while the framework class also parcels RTP inactivity, packet
        // loss and jitter thresholds.
        dest.writeInt(mRtcpInactivityTimerMillis);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaQualityThreshold> CREATOR =
            new Creator<MediaQualityThreshold>() {
        public MediaQualityThreshold createFromParcel(Parcel in) {
            return new MediaQualityThreshold(in.readInt());
        }

        public MediaQualityThreshold[] newArray(int size) {
            return new MediaQualityThreshold[size];
        }
    };

    public static class Builder {
        private int mRtcpInactivityTimerMillis;

        public Builder setRtcpInactivityTimerMillis(int millis) {
            mRtcpInactivityTimerMillis = millis;
            return this;
        }

        public MediaQualityThreshold build() {
            return new MediaQualityThreshold(mRtcpInactivityTimerMillis);
        }
    }
}
