/*
 * Runs one audio session end to end under Robolectric. It registers a modem HAL and a power HAL as
 * binder services, creates the controller service, opens a session, sends a DTMF digit, changes
 * the access network and closes the session. Then it prints what the host callback, the native
 * library shadow and the modem recorded. Each step waits on HostCallback.await, because answers
 * arrive on the device thread.
 */
package com.google.imsmedia.legacy;

import android.content.Intent;
import android.hardware.power.IPower;
import android.hardware.power.PowerHal;
import android.hardware.radio.ims.media.ImsMediaModem;
import android.os.ParcelFileDescriptor;
import android.telephony.imsmedia.AudioConfig;
import android.telephony.imsmedia.IImsAudioSession;
import android.telephony.imsmedia.IImsMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The README's start: plays the host for one audio session and prints what it heard.
 */
@RunWith(RobolectricTestRunner.class)
public class ImsMediaExample {

    @Test
    public void run() throws Exception {
        // The native library and the modem answer on one device thread.
        Executor device = Executors.newSingleThreadExecutor();
        // The shadow answers native requests on the modem's executor, so both kinds of answers
        // come from one thread in one order.
        ShadowJNIImsMediaService.setAnswerExecutor(device);
        ImsMediaModem modem = new ImsMediaModem(device);
        // Registered under the name getModemHal looks up, before the service is created, so the
        // controller's onCreate finds this modem and listens to it.
        ShadowServiceManager.addBinderService("android.hardware.radio.ims.media.IImsMedia/default",
                android.hardware.radio.ims.media.IImsMedia.class, modem);
        ShadowServiceManager.addBinderService("android.hardware.power.IPower/default",
                IPower.class, new PowerHal());
        ImsMediaController service = Robolectric.buildService(ImsMediaController.class).create().get();
        IImsMedia imsMedia = IImsMedia.Stub.asInterface(service.onBind(new Intent()));

        File socket = File.createTempFile("rtp", null);
        ParcelFileDescriptor rtpFd = ParcelFileDescriptor.open(socket,
                ParcelFileDescriptor.MODE_READ_WRITE);
        HostCallback callback = new HostCallback();
        // IWLAN (5), SEND_RECEIVE (3)
        imsMedia.openSession(rtpFd, null, new AudioConfig(3, 5), callback);
        // Blocks until the device thread delivers "opened"; getSession is null before that.
        callback.await("opened");
        IImsAudioSession session = callback.getSession();
        session.sendDtmf('1', 100);
        // EUTRAN (3)
        session.modifySession(new AudioConfig(3, 3));
        // Fails the run after 5 s unless the modify comes back with direction 3, network 3 and
        // result 0.
        callback.await("modify 3/3 0");
        imsMedia.closeSession(session);
        callback.await("closed");
        rtpFd.close();

        System.out.println("Host heard: " + callback.getEvents());
        // The session id keys the shadow's record of requests.
        System.out.println("Native library was sent: "
                + ShadowJNIImsMediaService.getRequests(session.getSessionId()));
        System.out.println("Modem was sent: " + modem.getRequests());
    }
}
