package com.google.imsmedia.legacy.metrics;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class for callback to pass data for audio.
 */
public class AudioMetrics implements Parcelable {
    // Class container of the metrics
    private RtpMetrics mRtpMetrics;
    private AocMetrics mAocMetrics;
    public static final Parcelable.Creator<AudioMetrics> CREATOR =
            new Parcelable.Creator<AudioMetrics>() {
        public AudioMetrics createFromParcel(Parcel in) {
            return new AudioMetrics(in);
        }
        public AudioMetrics[] newArray(int size) {
            return new AudioMetrics[size];
        }
    };

    /**
     * The RTP block is read first, then the AOC block from the same parcel. This order must match
     * writeToParcel. A parcel that ends after the RTP block, as writeToParcel leaves it when the
     * AOC part was cleared, reads back with no AOC part.
     */
    public AudioMetrics(Parcel in) {
        mRtpMetrics = new RtpMetrics(in);
        if (in.dataAvail() > 0) {
            mAocMetrics = new AocMetrics(in);
        }
    }

    /**
     * 0 means no file descriptors in the parcel.
     */
    public int describeContents(){
        return 0;
    }

    /**
     * Blocks are written in the order the constructor reads them. A null member contributes no
     * bytes.
     */
    public void writeToParcel(Parcel out, int flags) {
        if (null != mRtpMetrics) {
            mRtpMetrics.writeToParcel(out, flags);
        }
        if (null != mAocMetrics) {
            mAocMetrics.writeToParcel(out, flags);
        }
    }

    /**
     * Method for RtpMetrics.
     */
    public RtpMetrics getRtpMetrics() {
        return mRtpMetrics;
    }

    /**
     * Method for setting AocMetrics.
     */
     public void setAocMetrics(AocMetrics metrics) {
         mAocMetrics = metrics;
     }

    /**
     * Getter for AocMetrics.
     */
     public AocMetrics getAocMetrics() {
         return mAocMetrics;
     }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AudioMetrics { ");
        sb.append(mRtpMetrics);
        sb.append(" }, ");

        // The AOC part is left out when null, as happens after collectMetrics clears it with AOC
        // metrics disabled.
        if (null != mAocMetrics) {
            // Add Aoc metrics
            sb.append(" { ");
            sb.append(mAocMetrics);
            sb.append(" }");
        }
        return sb.toString();
    }
}
