package com.google.imsmedia.legacy;

import android.telephony.AccessNetworkConstants.AccessNetworkType;
import android.telephony.CallQuality;
import android.telephony.imsmedia.AudioConfig;
import android.telephony.imsmedia.IImsAudioSession;
import android.telephony.imsmedia.IImsAudioSessionCallback;
import android.telephony.imsmedia.MediaQualityStatus;
import android.telephony.imsmedia.RtpReceptionStats;

import com.google.imsmedia.legacy.util.Log;

import java.util.List;

/**
 * One instance is registered per underlying session in AP_CP_OFFLOAD. It combines modify responses
 * and filters quality reports before they reach the application callback. Other responses pass
 * straight through.
 */
class AudioSessionController$ImsAudioSessionCallback extends IImsAudioSessionCallback.Stub {
    private static final String TAG = "AudioSessionController";

    private final AudioSessionController mAudioSessionController;

    AudioSessionController$ImsAudioSessionCallback(
            AudioSessionController imsAudioSessionController
    ) {
        mAudioSessionController = imsAudioSessionController;
    }

    /**
     * These are empty: open and close completion is tracked by AudioSessionController's own
     * overrides, not here.
     */
    @Override
    public void onOpenSessionSuccess(IImsAudioSession session) {}

    @Override
    public void onOpenSessionFailure(int errorCode) {}

    @Override
    public void onSessionClosed() {}

    /**
     * This drives the second half of a network switch. The first reply, from the session set to
     * NO_FLOW, sends the original config to the other session. The request completes when both
     * flags are set.
     */
    @Override
    public void onModifySessionResponse(AudioConfig config, int errorCode) {
        try {
            // Find pending Request to process
            AudioSessionController$RequestInfo requestInfo =
                    mAudioSessionController.findRequestInfo(
                            AudioSessionController$RequestType.MODIFY_SESSION);

            // If request not found then return
            if (requestInfo == null) {
                Log.e(TAG, "onModifySessionResponse received but RequestInfo is null");
                return;
            }

            AudioConfig originalConfig = (AudioConfig) requestInfo.mArgument;

            // Check if request is send to AP or CP-AudioSession Session
            if (this == mAudioSessionController.mApAudioSessionCallback) {
                // Request processed on AP-AudioSession session
                // Update requestInfo state
                Log.d(TAG, "onModifySessionResponse : AP Processed");
                // The forward happens only if the other side is still unprocessed and the stored
                // config carries media. A null argument or a pre-marked side skips it.
                requestInfo.mApProcessed = true;
                // Check if original config media direction is not NO_FLOW
                if (!requestInfo.mCpProcessed && originalConfig != null &&
                         originalConfig.getMediaDirection() != 0) {
                    // CP not yet processed and direction is other flow
                    mAudioSessionController.mCpAudioSession.modifySession(originalConfig);
                }
            } else if (this == mAudioSessionController.mCpAudioSessionCallback) {
                // Request processed on CP-AudioSession session
                // Update requestInfo state
                Log.d(TAG, "onModifySessionResponse : CP Processed");
                requestInfo.mCpProcessed = true;
                if (!requestInfo.mApProcessed && originalConfig != null &&
                        originalConfig.getMediaDirection() != 0) {
                    // AP not yet processed and direction is other flow
                    mAudioSessionController.modifyApSession(originalConfig);
                }
            }

            // If requests are processed on both session
            if (requestInfo.mApProcessed && requestInfo.mCpProcessed) {
                // Send modify session response updated to application
                AudioConfig originalAudioConfig = config;
                // The application gets the config it asked for when one was stored. Otherwise it
                // gets the config returned by the session that replied last.
                if (originalConfig != null) {
                    originalAudioConfig = originalConfig;
                }

                mAudioSessionController.mImsAudioSessionCallback.onModifySessionResponse(
                        originalAudioConfig, errorCode);
                // remove modify session request from request list
                mAudioSessionController.removeFromRequestInfoList(requestInfo);
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception in onModifySessionResponse", e);
        }
    }

    @Override
    public void onAddConfigResponse(AudioConfig config, int errorCode) {
        try {
            Log.d(TAG, "onAddConfigResponse");

            // If add config request is sent to both AP & CP sessions
            // response is received from each session separately
            // send the response to application separately

            mAudioSessionController.mImsAudioSessionCallback.onAddConfigResponse(config, errorCode);
        } catch (Exception e) {
            Log.e(TAG, "Exception in onAddConfigResponse", e);
        }
    }

    @Override
    public void onConfirmConfigResponse(AudioConfig config, int errorCode) {
        try {
            Log.d(TAG, "onConfirmConfigResponse");

            // If confirm config request is sent to both AP & CP sessions
            // response is received from each session separately
            // send the response to application separately
            mAudioSessionController.mImsAudioSessionCallback
                    .onConfirmConfigResponse(config, errorCode);
        } catch (Exception e) {
            Log.e(TAG, "Exception in onConfirmConfigResponse", e);
        }
    }

    @Override
    public void onFirstMediaPacketReceived(AudioConfig config) {
        try {
            Log.d(TAG, "onFirstMediaPacketReceived");
            mAudioSessionController.mImsAudioSessionCallback
                    .onFirstMediaPacketReceived(config);
        } catch (Exception e) {
            Log.e(TAG, "Exception in onFirstMediaPacketReceived", e);
        }
    }

    @Override
    public void onHeaderExtensionReceived(List extensions) {
        try {
            Log.d(TAG, "onHeaderExtensionReceived");
            mAudioSessionController.mImsAudioSessionCallback
                    .onHeaderExtensionReceived(extensions);
        } catch (Exception e) {
            Log.e(TAG, "Exception in onHeaderExtensionReceived", e);
        }
    }

    @Override
    public void notifyMediaQualityStatus(MediaQualityStatus status) {
        try {
            // Only reports from the session serving the stored network are forwarded. The unknown
            // value 0 counts as non-IWLAN, so CP reports pass until a network is set.
            Log.d(TAG, "notifyMediaQualityStatus");
            // if notifyMediaQualityStatus received from AP-AudioSession
            // check AccessNetworkType to forward notifyMediaQualityStatus
            // if AN is IWLAN (5) then forward notifyMediaQualityStatus to App
            if (this == mAudioSessionController.mApAudioSessionCallback &&
                    mAudioSessionController.mAccessNetworkType == AccessNetworkType.IWLAN) {
                mAudioSessionController.mImsAudioSessionCallback
                        .notifyMediaQualityStatus(status);
            } else if (this == mAudioSessionController.mCpAudioSessionCallback &&
                    mAudioSessionController.mAccessNetworkType != AccessNetworkType.IWLAN) {
                // if notifyMediaQualityStatus received from CP-AudioSession
                // check AccessNetworkType to forward notifyMediaQualityStatus
                // if AN is not IWLAN then forward notifyMediaQualityStatus to App

                mAudioSessionController.mImsAudioSessionCallback
                        .notifyMediaQualityStatus(status);
            } else {
                Log.e(TAG, "notifyMediaQualityStatus not forwarded.");
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception in notifyMediaQualityStatus", e);
        }
    }

    @Override
    public void onCallQualityChanged(CallQuality callQuality) {
        try {
            // This uses the same filtering as notifyMediaQualityStatus.
            Log.d(TAG, "onCallQualityChanged");
            // if onCallQualityChanged received from AP-AudioSession
            // check AccessNetworkType to forward onCallQualityChanged
            // if AN is IWLAN (5) then forward onCallQualityChanged to App
            if (this == mAudioSessionController.mApAudioSessionCallback &&
                    mAudioSessionController.mAccessNetworkType == AccessNetworkType.IWLAN) {
                mAudioSessionController.mImsAudioSessionCallback.onCallQualityChanged(callQuality);
            } else if (this == mAudioSessionController.mCpAudioSessionCallback &&
                    mAudioSessionController.mAccessNetworkType != AccessNetworkType.IWLAN) {
                // if onCallQualityChanged received from CP-AudioSession
                // check AccessNetworkType to forward onCallQualityChanged
                // if AN is not IWLAN then forward onCallQualityChanged to App

                mAudioSessionController.mImsAudioSessionCallback.onCallQualityChanged(callQuality);
            } else {
                Log.e(TAG, "onCallQualityChanged not forwarded.");
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception in onCallQualityChanged", e);
        }
    }

    @Override
    public void triggerAnbrQuery(AudioConfig config) {
        try {
            Log.d(TAG, "triggerAnbrQuery");
            mAudioSessionController.mImsAudioSessionCallback.triggerAnbrQuery(config);
        } catch (Exception e) {
            Log.e(TAG, "Exception in triggerAnbrQuery", e);
        }
    }

    @Override
    public void onDtmfReceived(char code, int duration) {
        try {
            Log.d(TAG, "onDtmfReceived");
            mAudioSessionController.mImsAudioSessionCallback.onDtmfReceived(code, duration);
        } catch (Exception e) {
            Log.e(TAG, "Exception in onDtmfReceived", e);
        }
    }

    @Override
    public void notifyRtpReceptionStats(RtpReceptionStats stats) {
        try {
            Log.d(TAG, "notifyRtpReceptionStats");
            // Stats are forwarded from either session without filtering.
            // handleRequestRtpReceptionStats gives the non-serving session interval 0.
            mAudioSessionController.mImsAudioSessionCallback.notifyRtpReceptionStats(stats);
        } catch (Exception e) {
            Log.e(TAG, "Exception in notifyRtpReceptionStats", e);
        }
    }
}
