package android.telephony.imsmedia;

import android.telephony.CallQuality;

import java.util.List;

/**
 * Stand-in for the framework's audio session callback, which android-all lacks: the responses
 * and notifications of one audio session.
 */
public interface IImsAudioSessionCallback {
    void onOpenSessionSuccess(IImsAudioSession session);

    void onOpenSessionFailure(int error);

    void onSessionClosed();

    void onModifySessionResponse(AudioConfig config, int result);

    void onAddConfigResponse(AudioConfig config, int result);

    void onConfirmConfigResponse(AudioConfig config, int result);

    void onFirstMediaPacketReceived(AudioConfig config);

    void onHeaderExtensionReceived(List extensions);

    void notifyMediaQualityStatus(MediaQualityStatus status);

    void onCallQualityChanged(CallQuality callQuality);

    void triggerAnbrQuery(AudioConfig config);

    void onDtmfReceived(char dtmfDigit, int durationMillis);

    void notifyRtpReceptionStats(RtpReceptionStats stats);

    /**
     * Unlike the AIDL Stub, this one is no Binder and adds nothing.
     */
    abstract class Stub implements IImsAudioSessionCallback {
    }
}
