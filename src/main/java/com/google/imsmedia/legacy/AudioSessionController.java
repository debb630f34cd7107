package com.google.imsmedia.legacy;

import android.hardware.radio.ims.media.IImsMediaSession;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.telephony.AccessNetworkConstants.AccessNetworkType;
import android.telephony.imsmedia.AudioConfig;
import android.telephony.imsmedia.IImsAudioSessionCallback;
import android.telephony.imsmedia.MediaQualityThreshold;
import android.telephony.imsmedia.RtpConfig;

import com.google.imsmedia.legacy.config.DeviceConfig$AudioSwitchModes;
import com.google.imsmedia.legacy.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The AudioSessionController class manages multiple instances of an underlying AudioSession,
 * offering a unified interface to request audio operations. Depending on the configured
 * audio mode, AudioSessionController directs these operations to the appropriate AudioSession
 * instance, optionally waiting for responses from each respective AudioSession as needed.
 */
public class AudioSessionController extends AudioSession {
    private static final String TAG = "AudioSessionController";

    /**
     * This is set only by setAudioSwitchMode. Queued requests, timeouts and the pending-request
     * wait all go through it.
     */
    private AudioSessionController$RequestHandler mRequestHandler;

    /**
     * The callback is captured from the open params so the session can be removed from its list
     * once both sessions report closed.
     */
    private ImsMediaController$OpenSessionCallback mOpenSessionCallback;

    /**
     * This is null until setAudioSwitchMode runs. The handle* methods switch on it, which throws
     * NullPointerException while it is null.
     */
    private DeviceConfig$AudioSwitchModes mAudioSwitchModes;

    // Default Access Network Type (0: UNKNOWN).
    // IWLAN (5) is served by the AP session, any other access network by the CP session.
    protected int mAccessNetworkType = AccessNetworkType.UNKNOWN;

    /**
     * This is the application's callback. In AP_Only and CP_Only it is handed straight to the
     * native session. In AP_CP_OFFLOAD only this controller calls it, after combining the two
     * sessions' responses.
     */
    final IImsAudioSessionCallback mImsAudioSessionCallback;

    // Request list
    final ArrayList mRequestList;

    /**
     * There is one instance per underlying session. The callback tells AP replies from CP replies
     * by comparing itself with these fields.
     */
    AudioSessionController$ImsAudioSessionCallback mCpAudioSessionCallback;
    AudioSessionController$ImsAudioSessionCallback mApAudioSessionCallback;
    /**
     * This is created only in AP_CP_OFFLOAD and stays null in the other modes.
     */
    protected AudioSession mCpAudioSession;

    public AudioSessionController(
            int sessionId, IImsAudioSessionCallback audioSessionCallback) {
        super(sessionId);
        mImsAudioSessionCallback = audioSessionCallback;
        mRequestList = new ArrayList();
    }

    public boolean setAudioSwitchMode(DeviceConfig$AudioSwitchModes audioSwitchMode,
            boolean isCpNoFlowSupported) {
        return setAudioSwitchMode(audioSwitchMode, isCpNoFlowSupported, null);
    }

    /**
     * A null looper selects the main looper for AP_Only and CP_Only, and a new HandlerThread for
     * AP_CP_OFFLOAD. Returns false only for an unsupported mode.
     */
    protected boolean setAudioSwitchMode(DeviceConfig$AudioSwitchModes audioSwitchMode,
            boolean isCpNoFlowSupported, Looper looper) {
        Log.d(TAG, "setAudioSwitchMode: " + audioSwitchMode +
                ", isCpNoFlowSupported: " + isCpNoFlowSupported);

        mAudioSwitchModes = audioSwitchMode;

        switch (mAudioSwitchModes) {
            // AP_Only and CP_Only differ only in the offload flag. The application callback is
            // registered directly, so responses skip the controller.
            case AP_Only:
                // Update AudioOffload to false
                super.setAudioOffload(false);

                if (looper == null) {
                    looper = Looper.getMainLooper();
                }
                mRequestHandler =
                        new AudioSessionController$RequestHandler(new WeakReference<>(this), looper);

                // update listener to AudioSession Native
                setImsAudioSessionCallback(mImsAudioSessionCallback);
                break;

            case CP_Only:
                // Update AudioOffload to true
                super.setAudioOffload(true);

                if (looper == null) {
                    looper = Looper.getMainLooper();
                }
                mRequestHandler =
                        new AudioSessionController$RequestHandler(new WeakReference<>(this), looper);

                // update listener to AudioSession Native
                setImsAudioSessionCallback(mImsAudioSessionCallback);
                break;

            case AP_CP_OFFLOAD:
                // Update AudioOffload to false
                super.setAudioOffload(false);

                // RequestHandler blocks while earlier requests are pending, so a dedicated thread
                // keeps that wait off the main thread. The thread's looper is quit in
                // onSessionClosed.
                if(looper == null) {
                    HandlerThread ht = new HandlerThread("AudioSessionController_HandlerThread");
                    ht.start();
                    looper = ht.getLooper();
                }
                mRequestHandler =
                        new AudioSessionController$RequestHandler(new WeakReference<>(this), looper);

                // initialize CP-AudioSession Session
                mCpAudioSession = new AudioSession(mSessionId);

                // Update AudioOffload to true for CP-AudioSession Session
                mCpAudioSession.setAudioOffload(true);

                // Listener registration structure
                // Listeners of both AudioSession Native & MediaService is updated by controller
                // Controller listens for response from both AudioSession Native & MediaService
                // based on reponses controller responds to application clients
                mApAudioSessionCallback = new AudioSessionController$ImsAudioSessionCallback(this);
                // Both sessions report to the controller rather than to the application, so their
                // two responses can be combined.
                super.setImsAudioSessionCallback(mApAudioSessionCallback);
                mCpAudioSessionCallback = new AudioSessionController$ImsAudioSessionCallback(this);
                mCpAudioSession.setImsAudioSessionCallback(mCpAudioSessionCallback);
                break;
            default:
                Log.e(TAG, audioSwitchMode + " not supported");
                return false;
        }
        return true;
    }

    /**
     * An interface for requesting to open a device specific audio session.
     *
     * @param params The parameters for opening the audio session
     */
    @Override
    public void openSession(Utils$OpenSessionParams params) {
        // In AP_CP_OFFLOAD every request is posted to RequestHandler, which runs it only after
        // earlier tracked requests finish. In the other modes it runs on the caller's thread.
        // Codes 101 to 113 must match RequestHandler.handleMessage, and 100 is reserved for
        // REQUEST_TIMEOUT.
        if (mAudioSwitchModes == DeviceConfig$AudioSwitchModes.AP_CP_OFFLOAD) {
            Message.obtain(mRequestHandler, 101, params).sendToTarget();
        } else {
            handleOpenSession(params);
        }
    }

    /**
     * An interface for requesting to closeSession a audio session.
     */
    @Override
    public void closeSession() {
        if (mAudioSwitchModes == DeviceConfig$AudioSwitchModes.AP_CP_OFFLOAD) {
            Message.obtain(mRequestHandler, 102).sendToTarget();
        } else {
            handleCloseSession();
        }
    }

    @Override
    public void modifySession(AudioConfig config) {
        if (mAudioSwitchModes == DeviceConfig$AudioSwitchModes.AP_CP_OFFLOAD) {
            Message.obtain(mRequestHandler, 103, config)
                    .sendToTarget();
        } else {
            handleModifySession(config);
        }
    }

    @Override
    public void addConfig(AudioConfig config) {
        if (mAudioSwitchModes == DeviceConfig$AudioSwitchModes.AP_CP_OFFLOAD) {
            Message.obtain(mRequestHandler, 104, config).sendToTarget();
        } else {
            handleAddConfig(config);
        }
    }

    @Override
    public void deleteConfig(AudioConfig config) {
        if (mAudioSwitchModes == DeviceConfig$AudioSwitchModes.AP_CP_OFFLOAD) {
            Message.obtain(mRequestHandler, 105, config).sendToTarget();
        } else {
            handleDeleteConfig(config);
        }
    }

    @Override
    public void confirmConfig(AudioConfig config) {
        if (mAudioSwitchModes == DeviceConfig$AudioSwitchModes.AP_CP_OFFLOAD) {
            Message.obtain(mRequestHandler, 106, config).sendToTarget();
        } else {
            handleConfirmConfig(config);
        }
    }

    @Override
    public void sendDtmf(char dtmfCode, int duration) {
        if (mAudioSwitchModes == DeviceConfig$AudioSwitchModes.AP_CP_OFFLOAD) {
            // dtmfCode is carried widened to int in arg1, and the handler casts it back to char.
            Message.obtain(mRequestHandler, 107, dtmfCode, duration)
                    .sendToTarget();
        } else {
            handleSendDtmf(dtmfCode, duration);
        }
    }

    @Override
    public void startDtmf(char dtmfCode) {
        if (mAudioSwitchModes == DeviceConfig$AudioSwitchModes.AP_CP_OFFLOAD) {
            // arg2 is unused for startDtmf.
            Message.obtain(mRequestHandler, 110, dtmfCode, 0)
                    .sendToTarget();
        } else {
            handleStartDtmf(dtmfCode);
        }
    }

    @Override
    public void stopDtmf() {
        if (mAudioSwitchModes == DeviceConfig$AudioSwitchModes.AP_CP_OFFLOAD) {
            Message.obtain(mRequestHandler, 111).sendToTarget();
        } else {
            handleStopDtmf();
        }
    }

    @Override
    public void sendHeaderExtension(List extensions) {
        if (mAudioSwitchModes == DeviceConfig$AudioSwitchModes.AP_CP_OFFLOAD) {
            Message.obtain(mRequestHandler, 108, extensions)
                    .sendToTarget();
        } else {
            handleSendHeaderExtension(extensions);
        }
    }

    @Override
    public void setMediaQualityThreshold(MediaQualityThreshold threshold) {
        if (mAudioSwitchModes == DeviceConfig$AudioSwitchModes.AP_CP_OFFLOAD) {
            Message.obtain(mRequestHandler, 109,
                            threshold)
                    .sendToTarget();
        } else {
            handleSetMediaQualityThreshold(threshold);
        }
    }

    @Override
    public void requestRtpReceptionStats(int intervalMillis) {
        if (mAudioSwitchModes == DeviceConfig$AudioSwitchModes.AP_CP_OFFLOAD) {
            Message.obtain(mRequestHandler, 112,
                            intervalMillis, 0)
                    .sendToTarget();
        } else {
            handleRequestRtpReceptionStats(intervalMillis);
        }
    }

    @Override
    public void adjustDelay(int delayMillis) {
        if (mAudioSwitchModes == DeviceConfig$AudioSwitchModes.AP_CP_OFFLOAD) {
            // The request handler reads the delay from arg1
            Message.obtain(mRequestHandler, 113, delayMillis, 0)
                    .sendToTarget();
        } else {
            handleAdjustDelay(delayMillis);
        }
    }

    /**
     * An interface for requesting to open a device specific audio session.
     *
     * @param params The parameters for opening the audio session
     */
    void handleOpenSession(Utils$OpenSessionParams params) {
        // In AP_CP_OFFLOAD the CP session opens first. The AP session is opened from
        // onOpenSessionSuccess, with the stored original params, once CP succeeds.
        switch (mAudioSwitchModes) {
            case AP_CP_OFFLOAD:
                // The request keeps the original params, because the CP session may be given a
                // NO_FLOW copy.
                addToRequestInfoList(new AudioSessionController$RequestInfo(
                        AudioSessionController$RequestType.OPEN_SESSION, params));
                mOpenSessionCallback = params.getCallback();

                // Based on the access network create new/modified RTPConfig for CP
                if (params.getRtpConfig() != null) {
                    RtpConfig rtpConfig = params.getRtpConfig();

                    // The network is set here only when an RtpConfig is present. Otherwise it
                    // keeps its previous value, 0 on a fresh controller, and DTMF, header
                    // extension, threshold, stats and delay requests are dropped.
                    mAccessNetworkType = rtpConfig.getAccessNetwork();
                    if (rtpConfig.getMediaDirection() != 0) {
                        // Direction is not NO_FLOW, create RTP config with Direction as NO_FLOW
                        // Create deep copy of RTPConfig for creating modified one
                        Parcel parcel = Parcel.obtain();
                        // A copy is needed because setMediaDirection on the original would also
                        // change the params stored for the later AP open.
                        params.getRtpConfig().writeToParcel(parcel, 0);
                        parcel.setDataPosition(0);
                        RtpConfig modifiedRtpConfig = RtpConfig.CREATOR.createFromParcel(parcel);
                        modifiedRtpConfig.setMediaDirection(0);

                        // Create custom OpenSessionParams with same Rtp/Rtcp fd, callback but
                        // modified Rtp config
                        Utils$OpenSessionParams requestParams =
                                new Utils$OpenSessionParams(params.getRtpFd(), params.getRtcpFd(),
                                        modifiedRtpConfig, params.getCallback());

                        // With IWLAN, CP gets the NO_FLOW copy. On any other network CP gets the
                        // original direction.
                        if (mAccessNetworkType == AccessNetworkType.IWLAN) {
                            Log.d(TAG, "openSession: CP -> NO_FLOW");
                            // Initiate CP-AudioSession session with NO_FLOW
                            mCpAudioSession.openSession(requestParams);
                        } else {
                            Log.d(TAG, "openSession: CP -> MediaDirection");
                            mCpAudioSession.openSession(params);
                        }
                    } else {
                        Log.d(TAG, "openSession: AP -> NO_FLOW, CP -> NO_FLOW");
                        // Initiate CP-AudioSession session with NO_FLOW
                        mCpAudioSession.openSession(params);
                    }
                } else {
                    Log.d(TAG, "openSession: AP -> NO_FLOW, CP -> NO_FLOW");
                    // Initiate CP-AudioSession session with NO_FLOW
                    mCpAudioSession.openSession(params);
                }
                break;

            case AP_Only:
            case CP_Only:
                super.openSession(params);
                break;

            default:
                Log.e(TAG, "openSession: " + mAudioSwitchModes + " not supported");
                onOpenSessionFailure(6);
                break;
        }
    }

    /**
     * An interface for requesting to closeSession a audio session.
     */
    void handleCloseSession() {
        switch (mAudioSwitchModes) {
            case AP_CP_OFFLOAD:
                // Closing goes ahead even with requests pending; they are only logged.
                if (!mRequestList.isEmpty()) {
                    Log.e(TAG, "Close session requested but other requests are still pending");
                    printRequestInfoList();
                }
                // The close is tracked so the two onSessionClosed callbacks can be paired. Its 2 s
                // timeout reports closed to the application if one of them never arrives.
                addToRequestInfoList(new AudioSessionController$RequestInfo(
                        AudioSessionController$RequestType.CLOSE_SESSION, null));
                // close both AP & CP-AudioSession sessions
                super.closeSession();
                mCpAudioSession.closeSession();
                break;

            case AP_Only:
            case CP_Only:
                super.closeSession();
                break;

            default:
                Log.e(TAG, "closeSession: " + mAudioSwitchModes + " not supported");
                // send onSessionClosed to application
                onSessionClosed();
                break;
        }
    }

    /**
     * In AP_CP_OFFLOAD a network change takes two steps. The session that will not carry media is
     * set to NO_FLOW first. When that reply arrives,
     * ImsAudioSessionCallback.onModifySessionResponse forwards the original config to the other
     * session.
     */
    void handleModifySession(AudioConfig config) {
        switch (mAudioSwitchModes) {
            case AP_CP_OFFLOAD:
                // update modify session request to AP or CP session based on Access Network Type
                // if AccessNetworkType is not changed then send Modify request
                // only to underlying AP-AudioSession or CP-AudioSession
                if (mAccessNetworkType == AccessNetworkType.UNKNOWN ||
                        mAccessNetworkType != config.getAccessNetwork()) {
                    // A stored network of 0 counts as a change. For example, stored 0 with config
                    // 3 takes this branch, and so does stored 5 with config 3.
                    Log.d(TAG, "modifySession-AccessNetworkType changed from:" +
                        getAccessNetworkTypeString(mAccessNetworkType) + " to:" +
                        getAccessNetworkTypeString(config.getAccessNetwork()));
                    if (config.getMediaDirection() != 0) {
                        // The stored network is updated only when the direction is not NO_FLOW. A
                        // NO_FLOW modify leaves the stored network as it was.
                        mAccessNetworkType = config.getAccessNetwork();
                        // Direction is not NO_FLOW, send config with Direction as NO_FLOW to the
                        // session not serving the access network
                        // Create deep copy of RTPConfig for creating modified one
                        Parcel parcel = Parcel.obtain();
                        config.writeToParcel(parcel, 0);
                        parcel.setDataPosition(0);
                        AudioConfig modifiedConfig = AudioConfig.CREATOR.createFromParcel(parcel);
                        modifiedConfig.setMediaDirection(0);
                        // The original config is stored as the argument. The response handler
                        // forwards it to the second session and reports it to the application.
                        addToRequestInfoList(new AudioSessionController$RequestInfo(
                                AudioSessionController$RequestType.MODIFY_SESSION, config));

                        // The new network decides which session is switched off first: IWLAN sets
                        // CP to NO_FLOW, and any other network sets AP to NO_FLOW.
                        if (mAccessNetworkType == AccessNetworkType.IWLAN) {
                            // Modify CP-AudioSession Session with NO_FLOW
                            Log.d(TAG, "modifySession: CP -> NO_FLOW");
                            mCpAudioSession.modifySession(modifiedConfig);
                        } else {
                            // Modify AP-AudioSession Session with NO_FLOW
                            Log.d(TAG, "modifySession: AP -> NO_FLOW");
                            modifyApSession(modifiedConfig);
                        }
                    } else {
                        // The null argument below stops the response handler from forwarding
                        // again, since both sessions already get the config. The application then
                        // receives the config returned by the session that replied last.
                        Log.d(TAG, "modifySession: AP -> NO_FLOW, CP -> NO_FLOW");
                        // RTP direction is NO_FLOW on both AP & CP session.
                        // Send request to both AP & CP session.
                        addToRequestInfoList(new AudioSessionController$RequestInfo(
                                AudioSessionController$RequestType.MODIFY_SESSION, null));
                        modifyApSession(config);
                        mCpAudioSession.modifySession(config);
                    }
                } else {
                    Log.d(TAG, "modifySession-No change in AccessNetworkType. MediaDirection:" +
                            config.getMediaDirection() +
                            " AccessNetworkType: " +
                            getAccessNetworkTypeString(mAccessNetworkType));
                    AudioSessionController$RequestInfo requestInfo =
                            new AudioSessionController$RequestInfo(
                                    AudioSessionController$RequestType.MODIFY_SESSION, config);
                    // if AccessNetworkType is IWLAN then forward modifySession request only to
                    // AP-AudioSession
                    if (mAccessNetworkType == AccessNetworkType.IWLAN) {
                        // Modify AP-AudioSession Session
                        Log.d(TAG, "modifySession: AP session Only");
                        // Pre-marking the idle side as processed lets a single response complete
                        // the request. It also stops the response handler from forwarding the
                        // config to that side.
                        requestInfo.mCpProcessed = true;
                        addToRequestInfoList(requestInfo);
                        modifyApSession(config);
                    } else {
                        // Modify CP-AudioSession Session
                        Log.d(TAG, "modifySession: CP session Only");
                        // This mirrors the IWLAN case, with CP as the serving session.
                        requestInfo.mApProcessed = true;
                        addToRequestInfoList(requestInfo);
                        mCpAudioSession.modifySession(config);
                    }
                }
                break;

            case AP_Only:
            case CP_Only:
                super.modifySession(config);
                break;

            default:
                Log.e(TAG, "modifySession: " + mAudioSwitchModes + " Not supported");
                Utils.sendMessage(mRequestHandler, 203,
                        6, -1, config);
        }
    }

    /**
     * This lets ImsAudioSessionCallback reach the inherited AudioSession.modifySession. Calling
     * modifySession on the controller instead would post the request to the handler again.
     */
    protected void modifyApSession(AudioConfig config) {
        super.modifySession(config);
    }

    void handleAddConfig(AudioConfig config) {
        switch (mAudioSwitchModes) {
            case AP_CP_OFFLOAD:
                // A null config is dropped with no response to the application.
                if (config == null) return;
                addToRequestInfoList(new AudioSessionController$RequestInfo(
                        AudioSessionController$RequestType.ADD_CONFIG, config));

                // Based on AccessNetworkType, modified RTP configuration is created with
                // direction as NO_FLOW for the session not serving the access network.
                // If AccessNetwork is IWLAN, the original config is sent to the AP session,
                // otherwise to the CP session
                if (config.getMediaDirection() != 0) {
                    // Create deep copy of RTPConfig for creating modified one
                    Parcel parcel = Parcel.obtain();
                    config.writeToParcel(parcel, 0);
                    parcel.setDataPosition(0);
                    AudioConfig modifiedConfig = AudioConfig.CREATOR.createFromParcel(parcel);
                    modifiedConfig.setMediaDirection(0);

                    // Routing uses the config's own access network, not mAccessNetworkType, and
                    // does not update the stored value.
                    if (config.getAccessNetwork() == AccessNetworkType.IWLAN) {
                        Log.d(TAG, "addConfig: AP -> MediaDirection, CP -> NO_FLOW");
                        // Send original config to AP & modified config to CP
                        super.addConfig(config);
                        mCpAudioSession.addConfig(modifiedConfig);
                    } else {
                        Log.d(TAG, "addConfig: AP -> NO_FLOW, CP -> MediaDirection");
                        // Send original config to CP & modified config to AP
                        mCpAudioSession.addConfig(config);
                        super.addConfig(modifiedConfig);
                    }
                } else {
                    Log.d(TAG, "addConfig: AP -> NO_FLOW, CP -> NO_FLOW");
                    // RTP direction is NO_FLOW on both AP & CP session.
                    // Send request to both AP & CP session.
                    super.addConfig(config);
                    mCpAudioSession.addConfig(config);
                }
                break;

            case AP_Only:
            case CP_Only:
                super.addConfig(config);
                break;

            default:
                Log.e(TAG, mAudioSwitchModes + " Not supported");
                Utils.sendMessage(mRequestHandler, 204,
                        6, -1, config);
        }
    }

    void handleDeleteConfig(AudioConfig config) {
        switch (mAudioSwitchModes) {
            case AP_CP_OFFLOAD:
                Log.d(TAG, "deleteConfig from both AP & CP AudioSessions");
                addToRequestInfoList(new AudioSessionController$RequestInfo(
                        AudioSessionController$RequestType.DELETE_CONFIG, config));

                // Based on AccessNetworkType, modified RTP configuration is created with
                // direction as NO_FLOW for the session not serving the access network.
                // If AccessNetwork is IWLAN, the original config is sent to the AP session,
                // otherwise to the CP session
                if (config.getMediaDirection() != 0) {
                    // Create deep copy of RTPConfig for creating modified one
                    Parcel parcel = Parcel.obtain();
                    config.writeToParcel(parcel, 0);
                    parcel.setDataPosition(0);
                    AudioConfig modifiedConfig = AudioConfig.CREATOR.createFromParcel(parcel);
                    modifiedConfig.setMediaDirection(0);

                    // As in handleAddConfig, routing follows the config's access network.
                    if (config.getAccessNetwork() == AccessNetworkType.IWLAN) {
                        Log.d(TAG, "deleteConfig: AP -> MediaDirection, CP -> NO_FLOW");
                        // Send original config to AP & modified config to CP
                        super.deleteConfig(config);
                        mCpAudioSession.deleteConfig(modifiedConfig);
                    } else {
                        Log.d(TAG, "deleteConfig: AP -> NO_FLOW, CP -> MediaDirection");
                        // Send original config to CP & modified config to AP
                        mCpAudioSession.deleteConfig(config);
                        super.deleteConfig(modifiedConfig);
                    }
                } else {
                    Log.d(TAG, "deleteConfig: AP -> NO_FLOW, CP -> NO_FLOW");
                    // RTP direction is NO_FLOW on both AP & CP session.
                    // Send request to both AP & CP session.
                    super.deleteConfig(config);
                    mCpAudioSession.deleteConfig(config);
                }
                break;

            case AP_Only:
            case CP_Only:
                super.deleteConfig(config);
                break;

            default:
                Log.e(TAG, mAudioSwitchModes + " Not supported");
        }
    }

    void handleConfirmConfig(AudioConfig config) {
        switch (mAudioSwitchModes) {
            case AP_CP_OFFLOAD:
                addToRequestInfoList(new AudioSessionController$RequestInfo(
                        AudioSessionController$RequestType.CONFIRM_CONFIG, config));
                // Based on AccessNetworkType, modified RTP configuration is created with
                // direction as NO_FLOW for the session not serving the access network.
                // If AccessNetwork is IWLAN, the original config is sent to the AP session,
                // otherwise to the CP session

                // Create deep copy of RTPConfig for creating modified one
                Parcel parcel = Parcel.obtain();
                // Unlike add and delete, the NO_FLOW copy is made for every direction. The stored
                // access network always follows the confirmed config.
                config.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                AudioConfig modifiedConfig = AudioConfig.CREATOR.createFromParcel(parcel);
                modifiedConfig.setMediaDirection(0);

                // update AccessNetworkType based on config
                mAccessNetworkType = config.getAccessNetwork();

                // The serving session receives its config first.
                if (config.getAccessNetwork() == AccessNetworkType.IWLAN) {
                    Log.d(TAG, "confirmConfig to AP-AudioSession Session");
                    // Send original config to AP and modified config to CP
                    super.confirmConfig(config);
                    mCpAudioSession.confirmConfig(modifiedConfig);
                } else {
                    Log.d(TAG, "confirmConfig to CP-AudioSession Session");
                    // Send original config to CP and modified config to AP
                    mCpAudioSession.confirmConfig(config);
                    super.confirmConfig(modifiedConfig);
                }
                break;

            case AP_Only:
            case CP_Only:
                super.confirmConfig(config);
                break;

            default:
                Log.e(TAG, mAudioSwitchModes + " Not supported");
                Utils.sendMessage(mRequestHandler,
                        205,
                        6, -1, config);
        }
    }

    void handleSendDtmf(char dtmfCode, int duration) {
        switch (mAudioSwitchModes) {
            case AP_CP_OFFLOAD:
                // A value of 0 means no network has been set by open, modify or confirm. The
                // request is then dropped with only a log, and no response is sent.
                if (mAccessNetworkType == AccessNetworkType.UNKNOWN) {
                    Log.e(TAG, "sendDtmf: access network is UNKNOWN");
                    return;
                }

                // Routing follows the network stored by the last open, modify or confirm.
                if (mAccessNetworkType == AccessNetworkType.IWLAN) {
                    Log.d(TAG, "sendDtmf using AP-AudioSession Session");
                    super.sendDtmf(dtmfCode, duration);
                } else {
                    Log.d(TAG, "sendDtmf using CP-AudioSession Session");
                    mCpAudioSession.sendDtmf(dtmfCode, duration);
                }
                break;

            case AP_Only:
            case CP_Only:
                super.sendDtmf(dtmfCode, duration);
                break;

            default:
                Log.e(TAG, mAudioSwitchModes + " Not supported");
        }
    }

    void handleStartDtmf(char dtmfCode) {
        switch (mAudioSwitchModes) {
            case AP_CP_OFFLOAD:
                if (mAccessNetworkType == AccessNetworkType.UNKNOWN) {
                    Log.e(TAG, "startDtmf: access network is UNKNOWN");
                    return;
                }

                if (mAccessNetworkType == AccessNetworkType.IWLAN) {
                    Log.d(TAG, "startDtmf using AP-AudioSession Session");
                    super.startDtmf(dtmfCode);
                } else {
                    Log.d(TAG, "startDtmf using CP-AudioSession Session");
                    mCpAudioSession.startDtmf(dtmfCode);
                }
                break;

            case AP_Only:
            case CP_Only:
                super.startDtmf(dtmfCode);
                break;

            default:
                Log.e(TAG, mAudioSwitchModes + " Not supported");
        }
    }

    void handleStopDtmf() {
        switch (mAudioSwitchModes) {
            case AP_CP_OFFLOAD:
                if (mAccessNetworkType == AccessNetworkType.UNKNOWN) {
                    Log.e(TAG, "stopDtmf: access network is UNKNOWN");
                    return;
                }

                if (mAccessNetworkType == AccessNetworkType.IWLAN) {
                    Log.d(TAG, "stopDtmf using AP-AudioSession Session");
                    super.stopDtmf();
                } else {
                    Log.d(TAG, "stopDtmf using CP-AudioSession Session");
                    mCpAudioSession.stopDtmf();
                }
                break;

            case AP_Only:
            case CP_Only:
                super.stopDtmf();
                break;

            default:
                Log.e(TAG, mAudioSwitchModes + " Not supported");
        }
    }

    void handleSendHeaderExtension(List extensions) {
        switch (mAudioSwitchModes) {
            case AP_CP_OFFLOAD:
                if (mAccessNetworkType == AccessNetworkType.UNKNOWN) {
                    Log.e(TAG, "sendHeaderExtension: access network is UNKNOWN");
                    return;
                }

                if (mAccessNetworkType == AccessNetworkType.IWLAN) {
                    Log.d(TAG, "sendHeaderExtension using AP-AudioSession Session");
                    super.sendHeaderExtension(extensions);
                } else {
                    Log.d(TAG, "sendHeaderExtension using CP-AudioSession Session");
                    mCpAudioSession.sendHeaderExtension(extensions);
                }
                break;

            case AP_Only:
            case CP_Only:
                super.sendHeaderExtension(extensions);
                break;

            default:
                Log.e(TAG, mAudioSwitchModes + " Not supported");
        }
    }

    void handleSetMediaQualityThreshold(MediaQualityThreshold threshold) {
        switch (mAudioSwitchModes) {
            case AP_CP_OFFLOAD:
                if (mAccessNetworkType == AccessNetworkType.UNKNOWN) {
                    Log.e(TAG, "setMediaQualityThreshold: access network is UNKNOWN");
                    return;
                }

                // Both sessions always receive a threshold: the real one on the serving side and
                // an empty one on the other side.
                if (mAccessNetworkType == AccessNetworkType.IWLAN) {
                    Log.d(TAG, "setMediaQualityThreshold on AP AudioSession Sessions");
                    super.setMediaQualityThreshold(threshold);

                    // Send empty parameters structure to the other session
                    // to reset previous values
                    MediaQualityThreshold emptyThreshold = new MediaQualityThreshold.Builder()
                            .build();
                    mCpAudioSession.setMediaQualityThreshold(emptyThreshold);
                } else {
                    Log.d(TAG, "setMediaQualityThreshold on CP AudioSession Sessions");
                    // Send empty parameters structure to the other session
                    // to reset previous values
                    MediaQualityThreshold emptyThreshold = new MediaQualityThreshold.Builder()
                            .build();
                    super.setMediaQualityThreshold(emptyThreshold);

                    mCpAudioSession.setMediaQualityThreshold(threshold);
                }
                break;

            case AP_Only:
            case CP_Only:
                super.setMediaQualityThreshold(threshold);
                break;

            default:
                Log.e(TAG, mAudioSwitchModes + " Not supported");
        }
    }

    void handleRequestRtpReceptionStats(int intervalMillis) {
        switch (mAudioSwitchModes) {
            case AP_CP_OFFLOAD:
                if (mAccessNetworkType == AccessNetworkType.UNKNOWN) {
                    Log.e(TAG, "requestRtpReceptionStats: access network is UNKNOWN");
                    return;
                }

                if (mAccessNetworkType == AccessNetworkType.IWLAN) {
                    Log.d(TAG, "requestRtpReceptionStats on AP AudioSession Sessions");
                    super.requestRtpReceptionStats(intervalMillis);

                    // Since the stats are only required from one session, send interval 0
                    // to the other session.
                    mCpAudioSession.requestRtpReceptionStats(0);
                } else {
                    Log.d(TAG, "requestRtpReceptionStats on CP AudioSession Sessions");
                    // Since the stats are only required from one session, send interval 0
                    // to the other session.
                    super.requestRtpReceptionStats(0);

                    mCpAudioSession.requestRtpReceptionStats(intervalMillis);
                }
                break;

            case AP_Only:
            case CP_Only:
                super.requestRtpReceptionStats(intervalMillis);
                break;

            default:
                Log.e(TAG, mAudioSwitchModes + " Not supported");
        }
    }

    void handleAdjustDelay(int delayMillis) {
        switch (mAudioSwitchModes) {
            case AP_CP_OFFLOAD:
                if (mAccessNetworkType == AccessNetworkType.UNKNOWN) {
                    Log.e(TAG, "mAccessNetworkType: access network is UNKNOWN");
                    return;
                }

                if (mAccessNetworkType == AccessNetworkType.IWLAN) {
                    Log.d(TAG, "adjustDelay sent to AP AudioSession Sessions");
                    super.adjustDelay(delayMillis);
                } else {
                    Log.d(TAG, "adjustDelay sent to CP AudioSession Sessions");
                    mCpAudioSession.adjustDelay(delayMillis);
                }
                break;

            case AP_Only:
            case CP_Only:
                super.adjustDelay(delayMillis);
                break;

            default:
                Log.e(TAG, mAudioSwitchModes + " Not supported");
        }
    }

    @Override
    public void onOpenSessionSuccess(Object session) {
        Log.d(TAG, "onOpenSessionSuccess");

        if (mAudioSwitchModes != DeviceConfig$AudioSwitchModes.AP_CP_OFFLOAD) {
            super.onOpenSessionSuccess(session);
            return;
        }

        try {
            // Find pending Request to process
            AudioSessionController$RequestInfo requestInfo =
                    findRequestInfo(AudioSessionController$RequestType.OPEN_SESSION);

            // If request not found then return
            if (requestInfo == null) {
                Log.e(TAG, "onOpenSessionSuccess received but RequestInfo is null");
                return;
            }

            // Check if the connected session is the CP-AudioSession session
            if (session instanceof IImsMediaSession) {
                // session received is CP-AudioSession
                // update CP-AudioSession instance
                requestInfo.mCpProcessed = true;
                // The AP open starts only here, so in this mode AP opens only after CP has opened.
                mCpAudioSession.onOpenSessionSuccess(session);
                // Once response received on CP-AudioSession session
                // Open AP-AudioSession session with original RTP Config
                super.openSession((Utils$OpenSessionParams) requestInfo.mArgument);
            } else {
                // session received is AP-AudioSession
                // Update requestInfo state
                requestInfo.mApProcessed = true;
                // Once both flags are set, the application is given the controller itself, not
                // either underlying session.
                super.onOpenSessionSuccess(session);
            }

            // If requests are processed on both session
            if (requestInfo.mApProcessed && requestInfo.mCpProcessed) {
                // Send open session success updated to application
                mImsAudioSessionCallback.onOpenSessionSuccess(this);
                // remove open session request from request list
                removeFromRequestInfoList(requestInfo);
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception in onOpenSessionSuccess", e);
        }
    }

    @Override
    public void onOpenSessionFailure(int errorReason) {
        if (mAudioSwitchModes != DeviceConfig$AudioSwitchModes.AP_CP_OFFLOAD) {
            super.onOpenSessionFailure(errorReason);
            return;
        }

        try {
            Log.d(TAG, "onOpenSessionFailure");

            // Find pending Request to process
            AudioSessionController$RequestInfo requestInfo =
                    findRequestInfo(AudioSessionController$RequestType.OPEN_SESSION);

            // If request not found then return
            if (requestInfo == null) {
                Log.e(TAG, "onOpenSessionFailure received but RequestInfo is null");
                return;
            }

            // If request already processed on either of AP/CP session then skip
            // failure sent to application
            if (requestInfo.mApProcessed || requestInfo.mCpProcessed) {
                // After one side has opened, a later failure is not reported here. The request
                // then stays listed until its 2 s timeout, which reports failure code 2.
                return;
            }

            // Request not processed on any session, send error to application
            mImsAudioSessionCallback.onOpenSessionFailure(errorReason);
            // remove open session request from request list
            removeFromRequestInfoList(requestInfo);
        } catch (Exception e) {
            Log.e(TAG, "Exception in onOpenSessionFailure", e);
        }
    }

    @Override
    public void onSessionClosed() {
        Log.d(TAG, "onSessionClosed");

        try {
            if (mAudioSwitchModes != DeviceConfig$AudioSwitchModes.AP_CP_OFFLOAD) {
                super.onSessionClosed();
                return;
            }

            // Find pending Request to process
            AudioSessionController$RequestInfo requestInfo =
                    findRequestInfo(AudioSessionController$RequestType.CLOSE_SESSION);

            // If request not found then return
            if (requestInfo == null) {
                Log.e(TAG, "onSessionClosed received but RequestInfo is null");
                return;
            }

            // This will be called twice, once each from respective AP & CP-AudioSession session
            // We will consider callback received from AP-AudioSession session as first response
            // After that if callback received from CP-AudioSession session, we will send callback to
            // application and remove request from request list
            if (!requestInfo.mApProcessed) {
                // response received for AP session. update requestinfo state
                requestInfo.mApProcessed = true;
                return;
            }

            // quitSafely lets messages that are already due run and drops later ones. Messages
            // sent to this handler afterwards are not delivered.
            if (!requestInfo.mCpProcessed) {
                // response received for CP session. update requestinfo state
                // send session closed info to application
                requestInfo.mCpProcessed = true;
                mImsAudioSessionCallback.onSessionClosed();
                // remove session close request from request list
                removeFromRequestInfoList(requestInfo);

                // Remove the session from list
                mOpenSessionCallback.removeSessionFromList(getSessionId());

                // quit message looper
                mRequestHandler.getLooper().quitSafely();
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception in onSessionClosed", e);
            // The looper is quit only in AP_CP_OFFLOAD, where it is normally the controller's own
            // HandlerThread. In the other modes it defaults to the main looper, which cannot be
            // quit.
            if (mAudioSwitchModes == DeviceConfig$AudioSwitchModes.AP_CP_OFFLOAD) {
                // quit message looper
                mRequestHandler.getLooper().quitSafely();
            }
        }
    }

    /**
     * Every tracked request gets a REQUEST_TIMEOUT 2000 ms later. The message carries the
     * RequestInfo itself, and Handler matches it by identity, so removeFromRequestInfoList cancels
     * exactly that timeout.
     */
    private synchronized void addToRequestInfoList(AudioSessionController$RequestInfo requestInfo) {
        mRequestList.add(requestInfo);
        // Schedule REQUEST_TIMEOUT (100) for this request after 2 seconds
        mRequestHandler.sendMessageDelayed(
                Message.obtain(mRequestHandler, 100, requestInfo),
                2000L);
    }

    /**
     * Notifying on mRequestList wakes RequestHandler from its 100 ms wait, so the next queued
     * request need not wait out the slice. The notify runs in finally, so it happens even if
     * removal throws.
     */
    final synchronized void removeFromRequestInfoList(AudioSessionController$RequestInfo requestInfo) {
        try {
            mRequestList.remove(requestInfo);
            // Remove any pending REQUEST_TIMEOUT Messages
            if (mRequestHandler.hasMessages(100,
                    requestInfo)) {
                mRequestHandler.removeMessages(100,
                        requestInfo);
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception in removeFromRequestInfoList", e);
        } finally {
            synchronized (mRequestList) {
                // Notify RequestHandler
                mRequestList.notify();
            }
        }
    }


    private void printRequestInfoList() {
        synchronized (this) {
            // Check callback list is not empty
            if (mRequestList != null && !mRequestList.isEmpty()) {
                for (Object requestInfo : mRequestList) {
                    Log.d(TAG, ((AudioSessionController$RequestInfo) requestInfo).toString());
                }
            }
        }
    }

    /**
     * Returns the oldest pending entry of the given type, or null. With two requests of one type
     * pending, responses are credited to the first.
     */
    final AudioSessionController$RequestInfo findRequestInfo(
            AudioSessionController$RequestType requestType
    ) {
        synchronized (this) {
            // Check callback list is not empty
            if (mRequestList != null && !mRequestList.isEmpty()) {
                for (Object item : mRequestList) {
                    AudioSessionController$RequestInfo requestInfo =
                            (AudioSessionController$RequestInfo) item;
                    if (requestInfo.mRequestType == requestType) {
                        Log.d(TAG, "findRequestInfo" + requestInfo);
                        return requestInfo;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns an access network type string
     *
     * @param  accessNetworkType access network type value
     * @return String
     */
    private String getAccessNetworkTypeString(int accessNetworkType) {
        // Values follow android.telephony AccessNetworkType. Both 4 and 0 fall to the default; for
        // example, 0 gives "Unknown:0".
        return switch (accessNetworkType) {
            case AccessNetworkType.GERAN -> "GERAN";
            case AccessNetworkType.UTRAN -> "UTRAN";
            case AccessNetworkType.EUTRAN -> "EUTRAN";
            case AccessNetworkType.NGRAN -> "NGRAN";
            case AccessNetworkType.IWLAN -> "IWLAN";
            default -> "Unknown:" + accessNetworkType;
        };
    }
}
