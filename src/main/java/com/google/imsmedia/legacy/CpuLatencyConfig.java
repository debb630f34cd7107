/*
 * Switches the power HAL's AUDIO_STREAMING_LOW_LATENCY mode on or off through the IPower binder
 * service, logging every failure instead of throwing. The constructor runs init, which reads the
 * device flag, fetches the binder, registers a death handler and caches whether the mode is
 * supported. setLowLatency and resetLatency re-run init only when the flag is enabled and the
 * cached handle is null.
 */
package com.google.imsmedia.legacy;

import android.content.Context;
import android.hardware.power.IPower;
import android.hardware.power.Mode;
import android.os.IBinder;
import android.os.ServiceManager;

import com.google.imsmedia.legacy.config.DeviceConfig;
import com.google.imsmedia.legacy.util.Log;

/** This class sets the CPU latency mode. */
public class CpuLatencyConfig {
  private static final String TAG = "CPULatencyConfig";

  private IPower mPowerHalService = null;
  private boolean mIsAudioLowLatencyModeSupported;
  private boolean mIsPowerHintEnabled = false;

  public CpuLatencyConfig() {
    init();
  }

  void resetLatency() {
    // The mode's on/off argument is derived as interval != 0, so 0 here passes false and turns the
    // mode off.
    final long kAudioLowLatencyModeInterval = 0l;
    try {
      if (mIsPowerHintEnabled && (mPowerHalService != null || init())) {
        if (!mIsAudioLowLatencyModeSupported) {
          Log.d(TAG, "resetLatency: PowerHint:AUDIO_STREAMING_LOW_LATENCY not supported");
          return;
        }
        mPowerHalService.setMode(Mode.AUDIO_STREAMING_LOW_LATENCY,
                (kAudioLowLatencyModeInterval != 0));
        Log.d(TAG, "resetLatency: Set power mode to AUDIO_STREAMING_LOW_LATENCY");
      }
    } catch (Exception e) {
      Log.e(TAG, "resetLatency: Unable to set power mode", e);
    }
  }

  void setLowLatency() {
    // 5000 is nonzero, so setMode receives true and the mode is turned on.
    final long kAudioLowLatencyModeInterval = 5000l;
    try {
      if (mIsPowerHintEnabled && (mPowerHalService != null || init())) {
        if (!mIsAudioLowLatencyModeSupported) {
          Log.d(TAG, "setLowLatency: PowerHint:AUDIO_STREAMING_LOW_LATENCY not supported");
          return;
        }
        mPowerHalService.setMode(Mode.AUDIO_STREAMING_LOW_LATENCY,
                (kAudioLowLatencyModeInterval != 0));
        Log.d(TAG, "setLowLatency: Set power mode to AUDIO_STREAMING_LOW_LATENCY");
      }
    } catch (Exception e) {
      Log.e(TAG, "setLowLatency: Unable to set power mode", e);
    }
  }

  private boolean init() {
    Context context = ImsMediaApplication.getAppContext();
    if (context == null) {
      Log.e(TAG, "init failed. Context is null");
      return false;
    }
    // A false flag stops all later calls from retrying init, since they test this flag first.
    mIsPowerHintEnabled = DeviceConfig.isPowerHintEnabled(context);
    if (!mIsPowerHintEnabled) {
      Log.d(TAG, "Powerhint not enabled for this device");
      return false;
    }
    IBinder binder = ServiceManager.getService("android.hardware.power.IPower/default");
    if (binder == null) {
      Log.e(TAG, "IPower binder interface not fetched.");
      return false;
    }
    try {
      // Clearing the handle lets the next set or reset call run init again and rebind.
      binder.linkToDeath(() -> {
        Log.e(TAG, "IPower binder died.");
        mPowerHalService= null;
        mIsAudioLowLatencyModeSupported = false;
      }, 0 /* flags */);
      mPowerHalService = IPower.Stub.asInterface(binder);
      mIsAudioLowLatencyModeSupported =
              mPowerHalService.isModeSupported(Mode.AUDIO_STREAMING_LOW_LATENCY);
      return true;
    } catch (Exception e) {
      Log.e(TAG, "Init failed.", e);
      // The supported flag is left as is, but callers test the null handle before using it.
      mPowerHalService = null;
    }
    return false;
  }
}
