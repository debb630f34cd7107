package android.telephony.imsmedia;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the framework's MediaQualityStatus, which android-all lacks; it carries no values. */
public class MediaQualityStatus implements Parcelable {

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaQualityStatus> CREATOR = new Creator<MediaQualityStatus>() {
        // Reads no bytes, unlike the framework class, which reads its values.
        public MediaQualityStatus createFromParcel(Parcel in) {
            return new MediaQualityStatus();
        }

        public MediaQualityStatus[] newArray(int size) {
            return new MediaQualityStatus[size];
        }
    };
}
