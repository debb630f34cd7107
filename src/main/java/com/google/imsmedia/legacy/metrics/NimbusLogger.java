/*
 * Converts one MediaMetrics snapshot into an ImsMediaMetrics proto and stores it by inserting a
 * serialized ConnectivityEvent through the Context's content resolver. writeMetrics drives the
 * whole flow: it skips empty snapshots, converts the WiFi state with buildWiFiStatsProto, and
 * converts each audio entry with buildAudioStatsProto. It then wraps the result in an event and
 * inserts it. The two small enum mappers feed the WiFi conversion, only WiFi and audio data are
 * serialized, and the only shared state is the Context held from construction.
 */
package com.google.imsmedia.legacy.metrics;

import android.content.ContentValues;
import android.content.Context;
import android.util.Pair;

import com.google.android.nimbus.NimbusContract;
import com.google.imsmedia.legacy.util.Log;
import com.google.pixel.telephony.nimbus.proto.AocStats;
import com.google.pixel.telephony.nimbus.proto.AudioStats;
import com.google.pixel.telephony.nimbus.proto.AudioStats$Builder;
import com.google.pixel.telephony.nimbus.proto.CallQuality;
import com.google.pixel.telephony.nimbus.proto.ConnectivityEvent;
import com.google.pixel.telephony.nimbus.proto.ConnectivityEvent$EventSource;
import com.google.pixel.telephony.nimbus.proto.ConnectivityEvent$EventType;
import com.google.pixel.telephony.nimbus.proto.ImsMediaMetrics;
import com.google.pixel.telephony.nimbus.proto.ImsMediaMetrics$Builder;
import com.google.pixel.telephony.nimbus.proto.PacketBurst;
import com.google.pixel.telephony.nimbus.proto.RtpStats;
import com.google.pixel.telephony.nimbus.proto.RtpStats$Builder;
import com.google.pixel.telephony.nimbus.proto.WiFiConnState;
import com.google.pixel.telephony.nimbus.proto.WiFiSecurityType;
import com.google.pixel.telephony.nimbus.proto.WiFiStats;

import java.util.List;

/**
 * Builds one ImsMediaMetrics proto from a MediaMetrics snapshot and inserts it as a
 * ConnectivityEvent through the content resolver. Failures are logged and never thrown to the
 * caller.
 */
public class NimbusLogger {
    private static final String TAG = "ImsMediaMetrics";

    /**
     * Used only for its content resolver. A null Context is accepted at construction and reported
     * when writeMetrics runs, instead of failing here.
     */
    private final Context mContext;

    public NimbusLogger(Context context) {
        this.mContext = context;
    }

    /**
     * eventName is appended to a fixed prefix, so "CallEnd" becomes the event name "ImsMedia Event
     * - CallEnd". The insert happens within this call, on the caller's thread.
     */
    public void writeMetrics(MediaMetrics mediaMetrics, String eventName) {
        // Returns before any proto is built, so nothing is inserted for a null or empty snapshot.
        if (isEmptyMetrics(mediaMetrics)) return;

        ImsMediaMetrics$Builder imsMediaMetricsBuilder = ImsMediaMetrics.newBuilder()
                .setEventName("ImsMedia Event - " + eventName);

        // A null WiFi state leaves the WiFi stats field unset rather than writing a default
        // message.
        WiFiStateMonitor$WiFiState wifiState = mediaMetrics.mWifiState;
        if (wifiState != null) {
            WiFiStats wiFiStats = buildWiFiStatsProto(wifiState);
            imsMediaMetricsBuilder.setWifiStats(wiFiStats);
        }
        if (mediaMetrics.mAudioSessionMetrics != null && !mediaMetrics.mAudioSessionMetrics.isEmpty()) {
            Log.d(TAG, "AudioSessionMetrics list size :" + mediaMetrics.mAudioSessionMetrics.size());
            // Entries are added in list order. An entry whose conversion yields null (no RTP and
            // no AOC data) is dropped, so the proto can hold fewer audio entries than the list.
            for (AudioMetrics audioMetrics : mediaMetrics.mAudioSessionMetrics) {
                AudioStats audioStats = buildAudioStatsProto(audioMetrics);
                if (audioStats != null) {
                    imsMediaMetricsBuilder.addAudioStatsList(audioStats);
                }
            }
        } else {
            Log.d(TAG, "AudioSessionMetrics list is empty");
        }

        // Any exception from the final build, serialization or insert is logged here instead of
        // propagating.
        try {
            // The Context is checked only here, after the protos are built, so a missing Context
            // still costs the conversion work.
            if (mContext != null) {
                ImsMediaMetrics imsMediaMetrics = imsMediaMetricsBuilder.build();
                // The timestamp is taken at write time, not when the metrics were collected. The
                // ImsMediaMetrics payload travels as a proto extension on the event rather than as
                // a regular field.
                ConnectivityEvent connectivityEvent = ConnectivityEvent.newBuilder()
                        .setEventTimestampMs(System.currentTimeMillis())
                        .setSource(ConnectivityEvent$EventSource.PIXEL_IMSMEDIA_SERVICE)
                        .setType(ConnectivityEvent$EventType.IMSMEDIA_METRICS)
                        .setExtension(ImsMediaMetrics.imsmediaMetrics, imsMediaMetrics)
                        .build();

                ContentValues contentValues = new ContentValues();
                // The whole event is stored as one serialized byte array value.
                contentValues.put("", connectivityEvent.toByteArray());
                // The Uri returned by insert is ignored, so success is logged whenever no
                // exception occurs.
                mContext.getContentResolver().insert(NimbusContract.ConnectivityEvent.URI, contentValues);
                Log.d(TAG, "ImsMedia metrics logged to nimbus");
            } else {
                Log.e(TAG, "mContext is null. Failed to log metrics to nimbus");
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception while building and logging ImsMediaMetrics proto", e);
        }
    }

    /**
     * True for a null snapshot. Also true when the WiFi state is null and the audio, video and text
     * lists are each null or empty. Video or text entries alone make a snapshot non-empty, although
     * writeMetrics only serializes WiFi and audio.
     */
    private boolean isEmptyMetrics(MediaMetrics mediaMetrics) {
        // Example: a snapshot with a null WiFi state, no audio entries and one video entry passes
        // this check and produces an event that holds only the event name.
        return mediaMetrics == null ||
                (mediaMetrics.mWifiState == null && (
                        mediaMetrics.mAudioSessionMetrics == null || mediaMetrics.mAudioSessionMetrics.isEmpty()) &&
                        (mediaMetrics.mVideoSessionMetrics == null || mediaMetrics.mVideoSessionMetrics.isEmpty()) &&
                        (mediaMetrics.mTextSessionMetrics == null || mediaMetrics.mTextSessionMetrics.isEmpty()));
    }

    /**
     * forNumber returns null for a number the proto enum does not define, so any unrecognized
     * state maps to WIFICONNSTATE_UNKNOWN instead of failing the build.
     */
    private WiFiConnState wiFiStateToProto(int wifiState) {
        WiFiConnState connState = WiFiConnState.forNumber(wifiState);
        return connState == null ? WiFiConnState.WIFICONNSTATE_UNKNOWN : connState;
    }

    /**
     * Same fallback as the connection state: an undefined number becomes WIFISECURITYTYPE_UNKNOWN.
     */
    private WiFiSecurityType wiFiSecurityTypeToProto(int securityType) {
        WiFiSecurityType secType = WiFiSecurityType.forNumber(securityType);
        return secType == null ? WiFiSecurityType.WIFISECURITYTYPE_UNKNOWN : secType;
    }

    /**
     * Expects a non-null state, and writeMetrics checks for null before calling. Connection state
     * and security type go through the enum mappers, while RSSI, frequency, link speed and the
     * scan flag are copied unchanged.
     */
    WiFiStats buildWiFiStatsProto(WiFiStateMonitor$WiFiState wifiState) {
        return WiFiStats.newBuilder()
                .setWifiState(wiFiStateToProto(wifiState.getConnectionState()))
                .setRssiLevel(wifiState.getRssiLevel())
                .setSecurityType(wiFiSecurityTypeToProto(wifiState.getSecurityType()))
                .setFrequencyMhz(wifiState.getFrequency())
                .setLinkSpeedMbps(wifiState.getLinkSpeed())
                .setWifiScanned(wifiState.isScanTriggered())
                .build();
    }

    /**
     * Returns null for a null input, or when the entry has neither RTP nor AOC metrics, and
     * callers must treat null as nothing to add. The two sub-messages are built independently, so
     * either may be present without the other.
     */
    AudioStats buildAudioStatsProto(AudioMetrics audioMetrics) {
        if (audioMetrics == null) {
            return null;
        }

        RtpStats rtpStatsProto = null;
        RtpMetrics rtpMetrics = audioMetrics.getRtpMetrics();
        if (rtpMetrics != null) {
            CallQuality callQualityProto = null;
            // Without a CallQuality, RtpStats is still built from the remaining counters, just
            // without its call quality field.
            if (rtpMetrics.getCallQuality() != null) {
                // Copies 21 values one to one from the platform CallQuality. The incoming and
                // outgoing silence flags at call setup land in the rx and tx silence fields
                // respectively.
                callQualityProto = CallQuality.newBuilder()
                        .setAverageRelativeJitter(rtpMetrics.getCallQuality().getAverageRelativeJitter())
                        .setMaxRelativeJitter(rtpMetrics.getCallQuality().getMaxRelativeJitter())
                        .setAverageRoundTripTimeMillis(rtpMetrics.getCallQuality().getAverageRoundTripTime())
                        .setCodecType(rtpMetrics.getCallQuality().getCodecType())
                        .setRtpInactivityDetected(rtpMetrics.getCallQuality().isRtpInactivityDetected())
                        .setRxSilenceDetected(rtpMetrics.getCallQuality().isIncomingSilenceDetectedAtCallSetup())
                        .setTxSilenceDetected(rtpMetrics.getCallQuality().isOutgoingSilenceDetectedAtCallSetup())
                        .setNumVoiceFrames(rtpMetrics.getCallQuality().getNumVoiceFrames())
                        .setNumNoDataFrames(rtpMetrics.getCallQuality().getNumNoDataFrames())
                        .setNumDroppedRtpPackets(rtpMetrics.getCallQuality().getNumDroppedRtpPackets())
                        .setMinPlayoutDelayMillis(rtpMetrics.getCallQuality().getMinPlayoutDelayMillis())
                        .setMaxPlayoutDelayMillis(rtpMetrics.getCallQuality().getMaxPlayoutDelayMillis())
                        .setNumRtpSidPacketsReceived(rtpMetrics.getCallQuality().getNumRtpSidPacketsReceived())
                        .setNumRtpDuplicatePackets(rtpMetrics.getCallQuality().getNumRtpDuplicatePackets())
                        .setCallDurationSecs(rtpMetrics.getCallQuality().getCallDuration())
                        .setDownlinkCallQualityLevel(rtpMetrics.getCallQuality().getDownlinkCallQualityLevel())
                        .setUplinkCallQualityLevel(rtpMetrics.getCallQuality().getUplinkCallQualityLevel())
                        .setNumRtpPacketsTransmitted(rtpMetrics.getCallQuality().getNumRtpPacketsTransmitted())
                        .setNumRtpPacketsReceived(rtpMetrics.getCallQuality().getNumRtpPacketsReceived())
                        .setNumRtpPacketsTransmittedLost(rtpMetrics.getCallQuality().getNumRtpPacketsTransmittedLost())
                        .setNumRtpPacketsNotReceived(rtpMetrics.getCallQuality().getNumRtpPacketsNotReceived())
                        .build();
            }

            RtpStats$Builder rtpStatsBuilder = RtpStats.newBuilder();
            if (callQualityProto != null) {
                rtpStatsBuilder.setCallQuality(callQualityProto);
                Log.d(TAG, "Call quality added");
            }
            // The four wraparound values arrive as booleans because RtpMetrics reduces each stored
            // counter to counter > 0.
            rtpStatsBuilder
                    .setCurrBitRateKbps(rtpMetrics.getCurrBitRateKbps())
                    .setCurrEvsCamOffset(rtpMetrics.getCurrEvsCamOffset())
                    .setDlRtpSeqNumWrapAround(rtpMetrics.getDlRtpSeqNumWrapAround())
                    .setDlRtpTimeStampWrapAround(rtpMetrics.getDlRtpTimeStampWrapAround())
                    .setUlRtpSeqNumWrapAround(rtpMetrics.getUlRtpSeqNumWrapAround())
                    .setUlRtpTimeStampWrapAround(rtpMetrics.getUlRtpTimeStampWrapAround())
                    .setSsrcChanged(rtpMetrics.isSsrcChanged())
                    .setDlFirstVoicePktDelayMillis(rtpMetrics.getDlFirstVoicePktDelay())
                    .setUlFirstVoicePktDelayMillis(rtpMetrics.getUlFirstVoicePktDelay())
                    .setNumDlMultiframe(rtpMetrics.getNumDlMultiframe())
                    .setNumDlLateArrDropCnt(rtpMetrics.getNumDlLateArrDropCnt())
                    .setDlMaxInterArrivalDelayMillis(rtpMetrics.getDlMaxInterArrivalDelay())
                    .setNumJitterBufferFullDlDropPktCnt(rtpMetrics.getNumJitterBufferFullDlDropPktCnt())
                    .setNumJitterBufferFullCnt(rtpMetrics.getNumJitterBufferFullCnt())
                    .setStartJitterBufferSizeMillis(rtpMetrics.getStartJitterBufferSizeMs())
                    .setEndJitterBufferSizeMillis(rtpMetrics.getEndJitterBufferSizeMs())
                    .setMaxDlB2BPktDropCnt(rtpMetrics.getMaxDLb2bPktDropCnt());

            // Each pair of the downlink burst list becomes one PacketBurst, with first as duration
            // and second as packet count, keeping list order. An empty list adds no bursts. The
            // raw list is cast unchecked, so its elements must be Integer pairs.
            for (Pair<Integer, Integer> packetBurst : (List<Pair<Integer, Integer>>) rtpMetrics.getDlPacketBurstList()) {
                rtpStatsBuilder.addPacketBursts(PacketBurst.newBuilder()
                        .setDurationMillis(packetBurst.first)
                        .setPacketCount(packetBurst.second)
                        .build());
            }
            rtpStatsProto = rtpStatsBuilder.build();
        }

        AocStats aocStatsProto = null;
        AocMetrics aocMetrics = audioMetrics.getAocMetrics();
        // AOC values are copied field for field with no conversion.
        if (aocMetrics != null) {
            aocStatsProto = AocStats.newBuilder()
                    .setLoggingIntervalMsec(aocMetrics.getLoggingIntervalMsec())
                    .setAvgDlIntervalUsec(aocMetrics.getAvgDlIntervalUsec())
                    .setAvgUlIntervalUsec(aocMetrics.getAvgUlIntervalUsec())
                    .setMaxUlProcessingTimeUsec(aocMetrics.getMaxUlProcessingTimeUsec())
                    .setMaxDlProcessingTimeUsec(aocMetrics.getMaxDlProcessingTimeUsec())
                    .setNumUlUnderrunErrors(aocMetrics.getNumUlUnderrunErrors())
                    .setNumUlOverrunErrors(aocMetrics.getNumUlOverrunErrors())
                    .setNumDlUnderrunErrors(aocMetrics.getNumDlUnderrunErrors())
                    .setNumDlOverrunErrors(aocMetrics.getNumDlOverrunErrors())
                    .setNumLostPackets(aocMetrics.getNumLostPackets())
                    .setEncoderInitTimeUsec(aocMetrics.getEncoderInitTimeUsec())
                    .setDecoderInitTimeUsec(aocMetrics.getDecoderInitTimeUsec())
                    .setLastEncoderError(aocMetrics.getLastEncoderError())
                    .setNumEncoderError(aocMetrics.getNumEncoderError())
                    .setLastDecoderError(aocMetrics.getLastDecoderError())
                    .setNumDecoderError(aocMetrics.getNumDecoderError())
                    .setEncoderInitError(aocMetrics.getEncoderInitError())
                    .setDecoderInitError(aocMetrics.getDecoderInitError())
                    .setNumInitErrors(aocMetrics.getNumInitErrors())
                    .build();
        }

        AudioStats$Builder audioStatsBuilder = AudioStats.newBuilder();
        if (rtpStatsProto != null) {
            audioStatsBuilder.setRtpStats(rtpStatsProto);
            Log.d(TAG, "RtpStats added");
        }
        if (aocStatsProto != null) {
            audioStatsBuilder.setAocStats(aocStatsProto);
            Log.d(TAG, "AocStats added");
        }
        // Example: an entry with RTP metrics but no AOC metrics returns AudioStats holding only
        // RtpStats. An entry with neither returns null, and writeMetrics then skips it.
        return (rtpStatsProto == null && aocStatsProto == null) ? null : audioStatsBuilder.build();
    }
}
