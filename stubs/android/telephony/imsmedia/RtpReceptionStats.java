package android.telephony.imsmedia;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the framework's RtpReceptionStats, which android-all lacks; it carries no values. */
public class RtpReceptionStats implements Parcelable {

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RtpReceptionStats> CREATOR = new Creator<RtpReceptionStats>() {
        // Reads no bytes, unlike the framework class, which reads its statistics.
        public RtpReceptionStats createFromParcel(Parcel in) {
            return new RtpReceptionStats();
        }

        public RtpReceptionStats[] newArray(int size) {
            return new RtpReceptionStats[size];
        }
    };
}
