package android.hardware.power;

/**
 * Stand-in for the device's power HAL: it supports AUDIO_STREAMING_LOW_LATENCY and keeps whether
 * that mode is on. The host registers it as "android.hardware.power.IPower/default".
 */
public class PowerHal extends IPower.Default {
    private volatile boolean mIsLowLatency;

    @Override
    public boolean isModeSupported(int mode) {
        return mode == Mode.AUDIO_STREAMING_LOW_LATENCY;
    }

    @Override
    public void setMode(int mode, boolean enabled) {
        if (mode == Mode.AUDIO_STREAMING_LOW_LATENCY) {
            mIsLowLatency = enabled;
        }
    }

    public boolean isLowLatency() {
        return mIsLowLatency;
    }
}
