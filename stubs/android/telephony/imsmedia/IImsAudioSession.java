/*
 * Unlike the framework's AIDL interface, this one does not extend IInterface.
 */
package android.telephony.imsmedia;

import java.util.List;

/** Stand-in for the framework's audio session interface, which android-all lacks. */
public interface IImsAudioSession {
    int getSessionId();

    void closeSession();

    void modifySession(AudioConfig config);

    void addConfig(AudioConfig config);

    void deleteConfig(AudioConfig config);

    void confirmConfig(AudioConfig config);

    void sendDtmf(char dtmfCode, int duration);

    void startDtmf(char dtmfCode);

    void stopDtmf();

    void sendHeaderExtension(List extensions);

    void setMediaQualityThreshold(MediaQualityThreshold threshold);

    void requestRtpReceptionStats(int intervalMillis);

    void adjustDelay(int delayMillis);
}
