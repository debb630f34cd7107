package android.telephony.imsmedia;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the framework's RTP session configuration, which android-all lacks: a media
 * direction (0 NO_FLOW ... 4 INACTIVE) and an access network (5 IWLAN, 0 unknown).
 */
public class RtpConfig implements Parcelable {
    /**
     * Unlike the framework class, this stub keeps only direction and access network: no remote
     * address, RTCP config or payload types.
     */
    private int mMediaDirection;
    private final int mAccessNetwork;

    public RtpConfig(int mediaDirection, int accessNetwork) {
        mMediaDirection = mediaDirection;
        mAccessNetwork = accessNetwork;
    }

    protected RtpConfig(Parcel in) {
        mMediaDirection = in.readInt();
        mAccessNetwork = in.readInt();
    }

    public int getMediaDirection() {
        return mMediaDirection;
    }

    public void setMediaDirection(int mediaDirection) {
        mMediaDirection = mediaDirection;
    }

    public int getAccessNetwork() {
        return mAccessNetwork;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mMediaDirection);
        dest.writeInt(mAccessNetwork);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RtpConfig> CREATOR = new Creator<RtpConfig>() {
        public RtpConfig createFromParcel(Parcel in) {
            return new RtpConfig(in);
        }

        public RtpConfig[] newArray(int size) {
            return new RtpConfig[size];
        }
    };
}
