package android.hardware.radio.ims.media;

import android.telephony.imsmedia.AudioConfig;
import android.telephony.imsmedia.IImsAudioSessionCallback;
import android.telephony.imsmedia.MediaQualityThreshold;

import java.util.List;

/**
 * Stand-in for one of the modem HAL's open sessions, which android-all lacks: the session
 * requests, answered through the listener set on it.
 */
public interface IImsMediaSession {
    void setListener(IImsAudioSessionCallback listener);

    void modifySession(AudioConfig config);

    void addConfig(AudioConfig config);

    void deleteConfig(AudioConfig config);

    void confirmConfig(AudioConfig config);

    void sendDtmf(char dtmfDigit, int duration);

    void startDtmf(char dtmfDigit);

    void stopDtmf();

    void sendHeaderExtension(List extensions);

    void setMediaQualityThreshold(MediaQualityThreshold threshold);

    void requestRtpReceptionStats(int intervalMillis);

    void adjustDelay(int delayMillis);
}
