/*
 * Runs the controller's queued requests on the looper it was built with. Each request message
 * first waits while the controller's request list still has entries. A timeout message (what 100)
 * skips that wait, removes its request and reports it to the application with error code 2. Codes
 * 101 to 113 each call the matching handle method on the controller.
 */
package com.google.imsmedia.legacy;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.imsmedia.AudioConfig;
import android.telephony.imsmedia.MediaQualityThreshold;

import com.google.imsmedia.legacy.util.Log;

import java.lang.ref.WeakReference;
import java.util.List;

class AudioSessionController$RequestHandler extends Handler {
    private static final String TAG = "AudioSessionController";

    /**
     * Holds the controller weakly, so queued messages do not keep it reachable; once it is
     * collected, each message is logged and dropped.
     */
    private final WeakReference mAudioSessionControllerRef;

    AudioSessionController$RequestHandler(
            WeakReference audioSessionControllerRef, Looper looper
    ) {
        super(looper);
        mAudioSessionControllerRef = audioSessionControllerRef;
    }

    @Override
    public void handleMessage(Message message) {
        AudioSessionController controller =
                (AudioSessionController) mAudioSessionControllerRef.get();

        if (controller == null) {
            Log.e(TAG, "AudioSessionController is null while processing : " + message);
            return;
        }

        // Wait for pending requests (100 ms per try, at most 15 retries) unless this is a
        // REQUEST_TIMEOUT (100) message
        int timeoutCounter = 0;
        // Waits in 100 ms slices until the list drains, and removeFromRequestInfoList wakes it
        // early with notify. The counter passes 15 after the sixteenth wait (about 1.6 s), and
        // then the list is cleared so the request can go ahead.
        while (!controller.mRequestList.isEmpty() &&
                message.what != 100) {
            Log.d(TAG, "Waiting for pending requests to be processed");
            // wait must hold the list's monitor; it gives the monitor up while sleeping.
            synchronized (controller.mRequestList) {
                try {
                    controller.mRequestList.wait(100L);
                } catch (Exception timeoutException) {
                    Log.d(TAG, "Timeout in RequestHandler" + timeoutException);
                }
                timeoutCounter++;
                if (timeoutCounter > 15) {
                    controller.mRequestList.clear();
                    break;
                }
            }
        }

        try {
            // A code with no case here is ignored without logging.
            switch (message.what) {
                // The message object is the RequestInfo scheduled by addToRequestInfoList two
                // seconds after the request was added.
                case 100: {
                    // REQUEST_TIMEOUT
                    try {
                        AudioSessionController$RequestInfo requestInfo =
                                (AudioSessionController$RequestInfo) message.obj;
                        Log.e(TAG, "REQUEST_TIMEOUT : " + requestInfo);

                        // Remove request from the requestInfo list
                        controller.removeFromRequestInfoList(requestInfo);

                        // Responses are sent with error code 2 for the timeout
                        switch (requestInfo.mRequestType) {
                            // Reports the open as failed even if one side had already succeeded.
                            case OPEN_SESSION:
                                controller.mImsAudioSessionCallback.onOpenSessionFailure(2);
                                break;
                            case ADD_CONFIG:
                                // Send AddConfig response with timeout error to application
                                controller.mImsAudioSessionCallback.onAddConfigResponse(
                                        (AudioConfig) requestInfo.mArgument,
                                        2);
                                break;
                            case CONFIRM_CONFIG:
                                // Send ConfirmConfig response with timeout error to application
                                controller.mImsAudioSessionCallback.onConfirmConfigResponse(
                                        (AudioConfig) requestInfo.mArgument,
                                        2);
                                break;
                            // Reports the original config the request stored; for a no-flow modify
                            // the stored argument is null.
                            case MODIFY_SESSION:
                                // Send ModifySession response with timeout error to application
                                controller.mImsAudioSessionCallback.onModifySessionResponse(
                                        (AudioConfig) requestInfo.mArgument,
                                        2);
                                break;
                            // No close callback arrived, so the application is told the session
                            // closed and the native listener for this session id is cleared.
                            case CLOSE_SESSION:
                                // Send session closed to application on timeout
                                controller.mImsAudioSessionCallback.onSessionClosed();
                                // Clear IMS AudioSession native callback
                                JNIImsMediaService.setListener(controller.mSessionId, null);
                                break;
                            // DELETE_CONFIG and NONE land here, so a timed-out delete is only
                            // logged.
                            default:
                                Log.e(TAG, "Request " + requestInfo.mRequestType + " timeout not handled");
                                break;
                        }
                        break;
                    } catch (Exception e) {
                        Log.e(TAG, "Exception while handling REQUEST_TIMEOUT", e);
                    }
                    break;
                }

                // Sent by openSession in AP_CP_OFFLOAD mode with the open parameters as the
                // object.
                case 101:
                    controller.handleOpenSession((Utils$OpenSessionParams) message.obj);
                    break;

                case 102:
                    controller.handleCloseSession();
                    break;

                case 103:
                    controller.handleModifySession((AudioConfig) message.obj);
                    break;

                case 104:
                    controller.handleAddConfig((AudioConfig) message.obj);
                    break;

                case 105:
                    controller.handleDeleteConfig((AudioConfig) message.obj);
                    break;

                case 106:
                    controller.handleConfirmConfig((AudioConfig) message.obj);
                    break;

                case 107:
                    // The char was packed into arg1 as an int and is cast back; arg2 carries the
                    // duration in the units the caller used.
                    controller.handleSendDtmf(
                            (char) message.arg1,
                            message.arg2);
                    break;

                case 108:
                    controller.handleSendHeaderExtension(
                            (List) message.obj);
                    break;

                case 109:
                    controller.handleSetMediaQualityThreshold(
                            (MediaQualityThreshold) message.obj);
                    break;

                // startDtmf packs the code into arg1 and leaves arg2 at 0.
                case 110:
                    controller.handleStartDtmf(
                            (char) message.arg1);
                    break;

                case 111:
                    controller.handleStopDtmf();
                    break;

                case 112:
                    // arg1 is the requested interval in milliseconds; the controller passes it
                    // only to the session serving the access network.
                    controller.handleRequestRtpReceptionStats(
                            message.arg1);
                    break;

                case 113:
                    controller.handleAdjustDelay(message.arg1);
                    break;
            }
        } catch (Exception e) {
            // Exceptions thrown by a handle method are logged and swallowed, so the looper goes on
            // with later messages.
            Log.e(TAG, "Exception while processing request", e);
        }
    }
}
