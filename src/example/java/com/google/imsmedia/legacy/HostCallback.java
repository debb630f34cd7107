/*
 * Records what an audio session reports back to the host as text lines, in the order they arrive,
 * so a caller can wait for a given line and read them all afterwards. Each callback method formats
 * its arguments into one line, using describe for configs, and appends it through add, which wakes
 * any waiter. await checks the list under the same monitor. The session handed to
 * onOpenSessionSuccess is kept so the host thread can fetch it after awaiting "opened".
 */
package com.google.imsmedia.legacy;

import android.telephony.CallQuality;
import android.telephony.imsmedia.AudioConfig;
import android.telephony.imsmedia.IImsAudioSession;
import android.telephony.imsmedia.IImsAudioSessionCallback;
import android.telephony.imsmedia.MediaQualityStatus;
import android.telephony.imsmedia.RtpReceptionStats;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's callback for one audio session: it keeps every response and notification, in order,
 * as a line ("modify 3/3 0": the config as direction/network, then the result), and the session
 * it was handed on open.
 */
public class HostCallback extends IImsAudioSessionCallback.Stub {
    /**
     * Guarded by this object's monitor: add, getEvents and await all synchronize on it, so the
     * waiting thread sees each line the delivering thread appended.
     */
    private final List<String> mEvents = new ArrayList<>();
    /**
     * volatile because the callback thread writes it and the host thread reads it through
     * getSession without taking the lock.
     */
    private volatile IImsAudioSession mSession;

    public synchronized List<String> getEvents() {
        // Returns a copy, so the caller can iterate while more events are still being appended.
        return new ArrayList<>(mEvents);
    }

    public IImsAudioSession getSession() {
        return mSession;
    }

    /** Waits up to 5 s for an event the session's own thread delivers. */
    public synchronized void await(String event) throws InterruptedException {
        // A match needs the whole line to be equal: "modify 3/3 0" matches only a modify with
        // direction 3, network 3 and result 0. wait(50) releases the monitor so add can run, and
        // notifyAll ends it early; the 50 ms cap lets the deadline be checked again even without a
        // notify.
        long end = System.currentTimeMillis() + 5000;
        while (!mEvents.contains(event) && System.currentTimeMillis() < end) {
            wait(50);
        }
        // One last check after the deadline; the error lists everything heard so far.
        if (!mEvents.contains(event)) {
            throw new AssertionError("no " + event + " in " + mEvents);
        }
    }

    private synchronized void add(String event) {
        mEvents.add(event);
        notifyAll();
    }

    private static String describe(AudioConfig config) {
        // Example: a config with direction 3 and access network 5 gives "3/5"; a null config gives
        // "none", so a response without a config still produces a line.
        return config == null ? "none" : config.getMediaDirection() + "/" + config.getAccessNetwork();
    }

    @Override
    public void onOpenSessionSuccess(IImsAudioSession session) {
        // Stored before add, so a thread released by await("opened") already finds the session
        // set.
        mSession = session;
        add("opened");
    }

    @Override
    public void onOpenSessionFailure(int error) {
        add("openFailure " + error);
    }

    @Override
    public void onSessionClosed() {
        add("closed");
    }

    @Override
    public void onModifySessionResponse(AudioConfig config, int result) {
        add("modify " + describe(config) + " " + result);
    }

    @Override
    public void onAddConfigResponse(AudioConfig config, int result) {
        add("add " + describe(config) + " " + result);
    }

    @Override
    public void onConfirmConfigResponse(AudioConfig config, int result) {
        add("confirm " + describe(config) + " " + result);
    }

    @Override
    public void onFirstMediaPacketReceived(AudioConfig config) {
        add("firstMediaPacket " + describe(config));
    }

    @Override
    public void onHeaderExtensionReceived(List extensions) {
        add("headerExtension " + extensions);
    }

    @Override
    public void notifyMediaQualityStatus(MediaQualityStatus status) {
        add("mediaQualityStatus");
    }

    @Override
    public void onCallQualityChanged(CallQuality callQuality) {
        add("callQuality " + callQuality.getDownlinkCallQualityLevel());
    }

    @Override
    public void triggerAnbrQuery(AudioConfig config) {
        add("anbrQuery " + describe(config));
    }

    @Override
    public void onDtmfReceived(char dtmfDigit, int durationMillis) {
        add("dtmfReceived " + dtmfDigit + " " + durationMillis);
    }

    @Override
    public void notifyRtpReceptionStats(RtpReceptionStats stats) {
        add("rtpReceptionStats");
    }
}
