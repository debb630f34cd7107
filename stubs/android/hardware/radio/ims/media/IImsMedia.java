package android.hardware.radio.ims.media;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.telephony.imsmedia.RtpConfig;

/**
 * Stand-in for the modem's IMS media HAL, which android-all lacks: it opens and closes the CP
 * audio sessions and answers through its listener.
 */
public interface IImsMedia extends IInterface {
    void setListener(IImsMediaListener listener);

    void openSession(int sessionId, RtpConfig config);

    void closeSession(int sessionId);

    abstract class Stub extends Binder implements IImsMedia {
        private static final String DESCRIPTOR = "android.hardware.radio.ims.media.IImsMedia";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IImsMedia asInterface(IBinder binder) {
            return binder == null ? null : (IImsMedia) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
