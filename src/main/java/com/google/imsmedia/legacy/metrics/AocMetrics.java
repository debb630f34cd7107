/*
 * Carries nineteen int metrics for AOC through an android.os.Parcel. The constructor reads every
 * field from the parcel, and writeToParcel writes the same fields back in the same order, so an
 * instance round-trips through the two. The getters only return the stored values, and toString
 * renders them all as name=value pairs. The class does not implement Parcelable itself:
 * AudioMetrics builds one from its own parcel right after the RtpMetrics block and writes it after
 * that block, so the AOC ints must be the last data in that parcel.
 */
package com.google.imsmedia.legacy.metrics;

import android.os.Parcel;

/**
 * Class for callback to pass data for AOC.
 */
public class AocMetrics {
    /**
     * All fields are package-private and set only by the parcel constructor; the Msec and Usec
     * suffixes give the unit each value is reported in, as the getter comments repeat.
     */
    int mLoggingIntervalMsec;
    int mAvgUlIntervalUsec;
    int mAvgDlIntervalUsec;
    int mMaxUlProcessingTimeUsec;
    int mMaxDlProcessingTimeUsec;
    int mNumUlUnderrunErrors;
    int mNumUlOverrunErrors;
    int mNumDlUnderrunErrors;
    int mNumDlOverrunErrors;
    int mNumLostPackets;
    int mEncoderInitTimeUsec;
    int mDecoderInitTimeUsec;
    int mLastEncoderError;
    int mNumEncoderError;
    int mLastDecoderError;
    int mNumDecoderError;
    int mEncoderInitError;
    int mDecoderInitError;
    int mNumInitErrors;

    /**
     * Reads exactly 19 ints from the parcel's current position, advancing it by 76 bytes, so the
     * caller must have positioned the parcel at the first AOC int. The DL average interval is read
     * before the UL one, unlike the field declaration order, and writeToParcel matches that.
     * Reordering either list alone would swap or shift values: a written DL of 20000 and UL of
     * 19000 would come back exchanged.
     */
    public AocMetrics(Parcel in) {
        mLoggingIntervalMsec = in.readInt();
        mAvgDlIntervalUsec = in.readInt();
        mAvgUlIntervalUsec = in.readInt();
        mMaxUlProcessingTimeUsec = in.readInt();
        mMaxDlProcessingTimeUsec = in.readInt();
        mNumUlUnderrunErrors = in.readInt();
        mNumUlOverrunErrors = in.readInt();
        mNumDlUnderrunErrors = in.readInt();
        mNumDlOverrunErrors = in.readInt();
        mNumLostPackets = in.readInt();
        mEncoderInitTimeUsec = in.readInt();
        mDecoderInitTimeUsec = in.readInt();
        mLastEncoderError = in.readInt();
        mNumEncoderError = in.readInt();
        mLastDecoderError = in.readInt();
        mNumDecoderError = in.readInt();
        mEncoderInitError = in.readInt();
        mDecoderInitError = in.readInt();
        mNumInitErrors = in.readInt();
    }

    /**
     * Appends the 19 ints in exactly the constructor's order, DL interval before UL, so new
     * AocMetrics(parcel) on the written data restores each field; a new field must go at the same
     * position in both methods.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mLoggingIntervalMsec);
        out.writeInt(mAvgDlIntervalUsec);
        out.writeInt(mAvgUlIntervalUsec);
        out.writeInt(mMaxUlProcessingTimeUsec);
        out.writeInt(mMaxDlProcessingTimeUsec);
        out.writeInt(mNumUlUnderrunErrors);
        out.writeInt(mNumUlOverrunErrors);
        out.writeInt(mNumDlUnderrunErrors);
        out.writeInt(mNumDlOverrunErrors);
        out.writeInt(mNumLostPackets);
        out.writeInt(mEncoderInitTimeUsec);
        out.writeInt(mDecoderInitTimeUsec);
        out.writeInt(mLastEncoderError);
        out.writeInt(mNumEncoderError);
        out.writeInt(mLastDecoderError);
        out.writeInt(mNumDecoderError);
        out.writeInt(mEncoderInitError);
        out.writeInt(mDecoderInitError);
        out.writeInt(mNumInitErrors);
    }

    /**
     * Get logging interval in msec.
     */
    public int getLoggingIntervalMsec() {
        return mLoggingIntervalMsec;
    }

    /**
     * Get DL average interval in usec.
     */
    public int getAvgDlIntervalUsec() {
        // Holds the second int read from the parcel, right after the logging interval.
        return mAvgDlIntervalUsec;
    }

    /**
     * Get UL average interval in usec.
     */
    public int getAvgUlIntervalUsec() {
        return mAvgUlIntervalUsec;
    }

    /**
     * Get max UL processing time in usec.
     */
    public int getMaxUlProcessingTimeUsec() {
        return mMaxUlProcessingTimeUsec;
    }

    /**
     * Get max DL processing time in usec.
     */
    public int getMaxDlProcessingTimeUsec() {
        return mMaxDlProcessingTimeUsec;
    }

    /**
     * Get num UL underrun errors.
     */
    public int getNumUlUnderrunErrors() {
        return mNumUlUnderrunErrors;
    }

    /**
     * Get num UL overrun errors.
     */
    public int getNumUlOverrunErrors() {
        return mNumUlOverrunErrors;
    }

    /**
     * Get num DL underrun errors.
     */
    public int getNumDlUnderrunErrors() {
        return mNumDlUnderrunErrors;
    }

    /**
     * Get num DL overrun errors.
     */
    public int getNumDlOverrunErrors() {
        return mNumDlOverrunErrors;
    }

    /**
     * Get num of lost packets at de-JB.
     */
    public int getNumLostPackets() {
        return mNumLostPackets;
    }

    /**
     * Get encoder init time in usec.
     */
    public int getEncoderInitTimeUsec() {
        return mEncoderInitTimeUsec;
    }

    /**
     * Get decoder init time in usec.
     */
    public int getDecoderInitTimeUsec() {
        return mDecoderInitTimeUsec;
    }

    /**
     * Get last encoder error.
     */
    public int getLastEncoderError() {
        return mLastEncoderError;
    }

    /**
     * Get num encoder errors.
     */
    public int getNumEncoderError() {
        return mNumEncoderError;
    }

    /**
     * Get last decoder error.
     */
    public int getLastDecoderError() {
        return mLastDecoderError;
    }

    /**
     * Get num decoder errors.
     */
    public int getNumDecoderError() {
        return mNumDecoderError;
    }

    /**
     * Get encoder init error.
     */
    public int getEncoderInitError() {
        return mEncoderInitError;
    }

    /**
     * Get decoder init error.
     */
    public int getDecoderInitError() {
        return mDecoderInitError;
    }

    /**
     * Get num total init errors.
     */
    public int getNumInitErrors() {
        return mNumInitErrors;
    }

    @Override
    public String toString() {
        // Builds one line with a space before each name, e.g. AocMetrics: {
        // mLoggingIntervalMsec=10000 mAvgDlIntervalUsec=20000 ... mNumInitErrors=0}; AudioMetrics
        // wraps this text in braces again.
        StringBuilder sb = new StringBuilder();
        sb.append("AocMetrics: {");
        sb.append(" mLoggingIntervalMsec=");
        sb.append(mLoggingIntervalMsec);
        sb.append(" mAvgDlIntervalUsec=");
        sb.append(mAvgDlIntervalUsec);
        sb.append(" mAvgUlIntervalUsec=");
        sb.append(mAvgUlIntervalUsec);
        sb.append(" mMaxUlProcessingTimeUsec=");
        sb.append(mMaxUlProcessingTimeUsec);
        sb.append(" mMaxDlProcessingTimeUsec=");
        sb.append(mMaxDlProcessingTimeUsec);
        sb.append(" mNumUlUnderrunErrors=");
        sb.append(mNumUlUnderrunErrors);
        sb.append(" mNumUlOverrunErrors=");
        sb.append(mNumUlOverrunErrors);
        sb.append(" mNumDlUnderrunErrors=");
        sb.append(mNumDlUnderrunErrors);
        sb.append(" mNumDlOverrunErrors=");
        sb.append(mNumDlOverrunErrors);
        sb.append(" mNumLostPackets=");
        sb.append(mNumLostPackets);
        sb.append(" mEncoderInitTimeUsec=");
        sb.append(mEncoderInitTimeUsec);
        sb.append(" mDecoderInitTimeUsec=");
        sb.append(mDecoderInitTimeUsec);
        sb.append(" mLastEncoderError=");
        sb.append(mLastEncoderError);
        sb.append(" mNumEncoderError=");
        sb.append(mNumEncoderError);
        sb.append(" mLastDecoderError=");
        sb.append(mLastDecoderError);
        sb.append(" mNumDecoderError=");
        sb.append(mNumDecoderError);
        sb.append(" mEncoderInitError=");
        sb.append(mEncoderInitError);
        sb.append(" mDecoderInitError=");
        sb.append(mDecoderInitError);
        sb.append(" mNumInitErrors=");
        sb.append(mNumInitErrors);
        // The closing brace follows the last value with no space, unlike the opening one.
        sb.append("}");
        return sb.toString();
    }
}
