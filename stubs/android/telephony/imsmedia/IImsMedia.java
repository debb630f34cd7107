package android.telephony.imsmedia;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.ParcelFileDescriptor;

/**
 * Stand-in for the framework's interface of an IMS media service, which android-all lacks: the
 * telephony framework binds the service and opens and closes audio sessions through it, in this
 * process.
 */
public interface IImsMedia extends IInterface {
    void openSession(ParcelFileDescriptor rtpFd, ParcelFileDescriptor rtcpFd, RtpConfig rtpConfig,
            IImsAudioSessionCallback callback);

    void closeSession(IImsAudioSession session);

    abstract class Stub extends Binder implements IImsMedia {
        private static final String DESCRIPTOR = "android.telephony.imsmedia.IImsMedia";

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
