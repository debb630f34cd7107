package android.telephony.imsmedia;

import android.os.Parcel;

/** Stand-in for the framework's audio RTP configuration, which android-all lacks. */
public class AudioConfig extends RtpConfig {

    /**
     * Unlike the framework class, this stub carries no codec settings.
     */
    public AudioConfig(int mediaDirection, int accessNetwork) {
        super(mediaDirection, accessNetwork);
    }

    private AudioConfig(Parcel in) {
        super(in);
    }

    public static final Creator<AudioConfig> CREATOR = new Creator<AudioConfig>() {
        public AudioConfig createFromParcel(Parcel in) {
            return new AudioConfig(in);
        }

        public AudioConfig[] newArray(int size) {
            return new AudioConfig[size];
        }
    };
}
