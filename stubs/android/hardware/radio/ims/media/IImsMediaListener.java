package android.hardware.radio.ims.media;

/** Stand-in for the modem HAL's listener, which android-all lacks: the open and close outcomes. */
public interface IImsMediaListener {
    void onOpenSessionSuccess(int sessionId, IImsMediaSession session);

    void onOpenSessionFailure(int sessionId, int error);

    void onSessionClosed(int sessionId);
}
