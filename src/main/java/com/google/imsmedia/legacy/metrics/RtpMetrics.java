/*
 * Holds one snapshot of RTP-level audio counters read from a Parcel, and can write the same
 * snapshot back. The constructor and writeToParcel must use the identical field order: a
 * CallQuality in the platform's own format, four ints, a burst count followed by that many
 * (duration, count) int pairs, thirteen ints, and a flag stored as an int. The getters expose the
 * values to NimbusLogger, which turns them into proto fields, and toString gives a one-line dump
 * of everything for logging.
 */
package com.google.imsmedia.legacy.metrics;

import android.os.Parcel;
import android.telephony.CallQuality;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The only constructor reads from a Parcel, so every field is set once there and never changed by
 * this class afterwards.
 */
public class RtpMetrics {
    /**
     * Raw list of Pair<Integer, Integer> entries (duration, packet count) in parcel order.
     * getDlPacketBurstList hands out this same list, so a caller's changes show up here and in
     * later writeToParcel output.
     */
    List mPacketBurstList;
    /**
     * writeToParcel and toString call into this object directly, so both need it non-null.
     */
    CallQuality mCallQuality;
    int mDlFirstVoicePktDelay;
    int mUlFirstVoicePktDelay;
    int mNumDlMultiframe;
    /**
     * Carried through the parcel and toString but has no getter, so NimbusLogger does not export
     * it.
     */
    int mCurrSequenceNumber;
    int mNumDlLateArrDropCnt;
    int mDlMaxInterArrivalDelay;
    int mNumJitterBufferFullDlDropPktCnt;
    int mNumJitterBufferFullCnt;
    int mStartJitterBufferSizeMs;
    int mEndJitterBufferSizeMs;
    int mMaxDLb2bPktDropCnt;
    int mCurrBitRateKbps;
    int mCurrEvsCamOffset;
    /**
     * The four wraparound fields keep the raw int from the parcel, and their getters reduce each
     * one to a boolean.
     */
    int mDlRtpSeqNumWrapAround;
    int mDlRtpTimeStampWrapAround;
    int mUlRtpSeqNumWrapAround;
    int mUlRtpTimeStampWrapAround;
    boolean mSsrcChanged;

    /**
     * Fields are read strictly in layout order, because reading one out of place would shift every
     * later value.
     */
    public RtpMetrics(Parcel parcel) {
        mPacketBurstList = new ArrayList();
        this.mCallQuality = CallQuality.CREATOR.createFromParcel(parcel);
        this.mDlFirstVoicePktDelay = parcel.readInt();
        this.mUlFirstVoicePktDelay = parcel.readInt();
        this.mNumDlMultiframe = parcel.readInt();
        this.mCurrSequenceNumber = parcel.readInt();
        // Example: a count of 2 reads four ints as (duration, count), (duration, count) before the
        // counters resume. A count of zero or below reads no pairs.
        int packetBurstCount = parcel.readInt();
        // The loop ends only through the return in the else branch, once all bursts are consumed.
        while (true) {
            if (packetBurstCount > 0) {
                int burstDuration = parcel.readInt();
                int burstCount = parcel.readInt();
                this.mPacketBurstList.add(new Pair<>(burstDuration, burstCount));
                packetBurstCount--;
            } else {
                this.mNumDlLateArrDropCnt = parcel.readInt();
                this.mDlMaxInterArrivalDelay = parcel.readInt();
                this.mNumJitterBufferFullDlDropPktCnt = parcel.readInt();
                this.mNumJitterBufferFullCnt = parcel.readInt();
                this.mStartJitterBufferSizeMs = parcel.readInt();
                this.mEndJitterBufferSizeMs = parcel.readInt();
                this.mMaxDLb2bPktDropCnt = parcel.readInt();
                this.mCurrBitRateKbps = parcel.readInt();
                this.mCurrEvsCamOffset = parcel.readInt();
                this.mDlRtpSeqNumWrapAround = parcel.readInt();
                this.mDlRtpTimeStampWrapAround = parcel.readInt();
                this.mUlRtpSeqNumWrapAround = parcel.readInt();
                this.mUlRtpTimeStampWrapAround = parcel.readInt();
                // Any nonzero int reads as true, which matches the 1 or 0 that writeToParcel
                // writes.
                this.mSsrcChanged = parcel.readInt() != 0;
                return;
            }
        }
    }

    /**
     * Must mirror the constructor's read order exactly. flags is passed only to CallQuality.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        this.mCallQuality.writeToParcel(parcel, flags);
        parcel.writeInt(this.mDlFirstVoicePktDelay);
        parcel.writeInt(this.mUlFirstVoicePktDelay);
        parcel.writeInt(this.mNumDlMultiframe);
        parcel.writeInt(this.mCurrSequenceNumber);
        // The list size is written first so the reader knows how many pairs follow.
        parcel.writeInt(this.mPacketBurstList.size());
        Iterator it = this.mPacketBurstList.iterator();
        while (it.hasNext()) {
            Pair data = (Pair) it.next();
            // Unboxing needs non-null Integer elements in both slots of every pair.
            parcel.writeInt(((Integer) data.first).intValue());
            parcel.writeInt(((Integer) data.second).intValue());
        }
        parcel.writeInt(this.mNumDlLateArrDropCnt);
        parcel.writeInt(this.mDlMaxInterArrivalDelay);
        parcel.writeInt(this.mNumJitterBufferFullDlDropPktCnt);
        parcel.writeInt(this.mNumJitterBufferFullCnt);
        parcel.writeInt(this.mStartJitterBufferSizeMs);
        parcel.writeInt(this.mEndJitterBufferSizeMs);
        parcel.writeInt(this.mMaxDLb2bPktDropCnt);
        parcel.writeInt(this.mCurrBitRateKbps);
        parcel.writeInt(this.mCurrEvsCamOffset);
        parcel.writeInt(this.mDlRtpSeqNumWrapAround);
        parcel.writeInt(this.mDlRtpTimeStampWrapAround);
        parcel.writeInt(this.mUlRtpSeqNumWrapAround);
        parcel.writeInt(this.mUlRtpTimeStampWrapAround);
        parcel.writeInt(this.mSsrcChanged ? 1 : 0);
    }

    public CallQuality getCallQuality() {
        return this.mCallQuality;
    }

    public int getDlFirstVoicePktDelay() {
        return this.mDlFirstVoicePktDelay;
    }

    public int getUlFirstVoicePktDelay() {
        return this.mUlFirstVoicePktDelay;
    }

    public int getNumDlMultiframe() {
        return this.mNumDlMultiframe;
    }

    public List getDlPacketBurstList() {
        return this.mPacketBurstList;
    }

    public int getNumDlLateArrDropCnt() {
        return this.mNumDlLateArrDropCnt;
    }

    public int getNumJitterBufferFullDlDropPktCnt() {
        return this.mNumJitterBufferFullDlDropPktCnt;
    }

    public int getNumJitterBufferFullCnt() {
        return this.mNumJitterBufferFullCnt;
    }

    public int getStartJitterBufferSizeMs() {
        return this.mStartJitterBufferSizeMs;
    }

    public int getEndJitterBufferSizeMs() {
        return this.mEndJitterBufferSizeMs;
    }

    public int getMaxDLb2bPktDropCnt() {
        return this.mMaxDLb2bPktDropCnt;
    }

    public int getCurrBitRateKbps() {
        return this.mCurrBitRateKbps;
    }

    public int getCurrEvsCamOffset() {
        return this.mCurrEvsCamOffset;
    }

    /**
     * Example: a stored value of 3 returns true, while 0 or any negative value returns false. The
     * same rule applies to the three wraparound getters below.
     */
    public boolean getDlRtpSeqNumWrapAround() {
        return this.mDlRtpSeqNumWrapAround > 0;
    }

    public boolean getDlRtpTimeStampWrapAround() {
        return this.mDlRtpTimeStampWrapAround > 0;
    }

    public boolean getUlRtpSeqNumWrapAround() {
        return this.mUlRtpSeqNumWrapAround > 0;
    }

    public boolean getUlRtpTimeStampWrapAround() {
        return this.mUlRtpTimeStampWrapAround > 0;
    }

    public boolean isSsrcChanged() {
        return this.mSsrcChanged;
    }

    public int getDlMaxInterArrivalDelay() {
        return this.mDlMaxInterArrivalDelay;
    }

    @Override
    public String toString() {
        StringBuilder output = new StringBuilder();
        output.append("RtpStats: { mCallQuality=");
        output.append(this.mCallQuality.toString());
        output.append(" mDlFirstVoicePktDelay=");
        output.append(this.mDlFirstVoicePktDelay);
        output.append(" mUlFirstVoicePktDelay=");
        output.append(this.mUlFirstVoicePktDelay);
        output.append(" mNumDlMultiframe=");
        output.append(this.mNumDlMultiframe);
        output.append(" mCurrSequenceNumber=");
        output.append(this.mCurrSequenceNumber);
        output.append(" mNumDlLateArrDropCnt=");
        output.append(this.mNumDlLateArrDropCnt);
        output.append(" mDlMaxInterArrivalDelay=");
        output.append(this.mDlMaxInterArrivalDelay);
        output.append(" mNumJitterBufferFullDlDropPktCnt=");
        output.append(this.mNumJitterBufferFullDlDropPktCnt);
        output.append(" mNumJitterBufferFullCnt=");
        output.append(this.mNumJitterBufferFullCnt);
        output.append(" mStartJitterBufferSizeMs=");
        output.append(this.mStartJitterBufferSizeMs);
        output.append(" mEndJitterBufferSizeMs=");
        output.append(this.mEndJitterBufferSizeMs);
        output.append(" mMaxDLb2bPktDropCnt=");
        output.append(this.mMaxDLb2bPktDropCnt);
        output.append(" mCurrBitRateKbps=");
        output.append(this.mCurrBitRateKbps);
        output.append(" mCurrEvsCamOffset=");
        output.append(this.mCurrEvsCamOffset);
        output.append(" mDlRtpSeqNumWrapAround=");
        output.append(this.mDlRtpSeqNumWrapAround);
        output.append(" mDlRtpTimeStampWrapAround=");
        output.append(this.mDlRtpTimeStampWrapAround);
        output.append(" mUlRtpSeqNumWrapAround=");
        output.append(this.mUlRtpSeqNumWrapAround);
        output.append(" mUlRtpTimeStampWrapAround=");
        output.append(this.mUlRtpTimeStampWrapAround);
        output.append(" mSsrcChanged=");
        output.append(this.mSsrcChanged);
        output.append(" PacketBurstList :[");
        for (Pair data : (List<Pair>) this.mPacketBurstList) {
            output.append("(mDlPacketBurstDuration=");
            output.append(data.first);
            output.append(", mDlBurstPacketCount=");
            output.append(data.second);
            output.append(")");
        }
        output.append("]}");
        return output.toString();
    }
}
