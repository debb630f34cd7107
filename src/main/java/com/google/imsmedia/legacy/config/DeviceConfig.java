package com.google.imsmedia.legacy.config;

import android.content.Context;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.telephony.CarrierConfigManager;

import com.google.imsmedia.legacy.R$bool;
import com.google.imsmedia.legacy.R$integer;
import com.google.imsmedia.legacy.util.Log;

/**
 * Static configuration for specifying the experiment / feature config.
 */
public abstract class DeviceConfig {

    /**
     * Returns the audio offload mode.
     */
    public static DeviceConfig$AudioSwitchModes getAudioSwitchMode(Context appContext) {
        // Without a context the mode is AP_Only, the same mode fromCode gives for any unknown
        // code.
        if (appContext == null) {
            return DeviceConfig$AudioSwitchModes.AP_Only;
        }

        int mode = appContext.getResources().getInteger(R$integer.audio_switch_mode);
        // fromCode maps values outside 0 to 3 to AP_Only, so the resource value needs no range
        // check here.
        return DeviceConfig$AudioSwitchModes.fromCode(mode);
    }

    /**
     * Returns true if CP is noflow supported.
     * Looks at the corresponding flag in the resources file for the value.
     */
    public static boolean isCpNoFlowSupported(Context appContext) {
        // A null context turns the feature off; the other boolean getters below follow the same
        // rule.
        if (appContext == null) {
            return false;
        }

        return appContext.getResources().getBoolean(R$bool.cp_noflow_supported);
    }

    /**
     * Returns whether session leak detection is enabled or not.
     */
    public static boolean enableSessionLeakDetection(Context appContext) {
        if (appContext == null) {
            return false;
        }

        return appContext.getResources().getBoolean(R$bool.enable_session_leak_detection);
    }

    /**
     * Returns whether power hinting is enabled.
     */
    public static boolean isPowerHintEnabled(Context appContext) {
        if (appContext == null) {
            return false;
        }

        return appContext.getResources().getBoolean(R$bool.power_hint_enabled);
    }

    /**
     * Returns the current test mode.
     *
     * If test mode is set on the settings, return that value. Otherwise, returns the default
     * value read from the resources file.
     */
    public static DeviceConfig$TestModes getTestMode(Context appContext) {
        if (appContext == null) {
            return DeviceConfig$TestModes.NO_MODE;
        }

        int configTestMode = appContext.getResources().getInteger(R$integer.test_mode);

        // The resource value is passed as the default, so it applies only when the global setting
        // has never been written. A stored setting always wins. Codes other than 0, 1, 2 or 4 read
        // back as NO_MODE.
        DeviceConfig$TestModes testMode = DeviceConfig$TestModes.fromCode(Settings.Global.getInt(
                appContext.getContentResolver(), "ims_media_test_mode", configTestMode));
        Log.d("DeviceConfig", "getTestMode: " + testMode);
        return testMode;
    }

    /**
     * Sets the test mode in the global settings.
     *
     * This value only affects experiments that are read from this configuration and thus must
     * only be used for testing purposes.
     */
    public static void setTestMode(Context appContext, int testMode) {
        if (appContext == null) {
            return;
        }

        Log.d("DeviceConfig", "setTestMode: " + testMode);
        // The value is stored as given, without validation. It persists in global settings and
        // overrides the resource for every later getTestMode call until it is rewritten.
        Settings.Global.putInt(appContext.getContentResolver(), "ims_media_test_mode", testMode);
    }

    /**
     * Returns whether JBM soft-reset is enabled. The carrier config takes precedence over the
     * resource value.
     *
     * @param appContext the application context
     * @return true if JBM soft-reset is enabled, false otherwise.
     */
    public static boolean isJbmSoftResetEnabled(Context appContext) {
        if (appContext == null) {
            return false;
        }

        // Any failure in the carrier lookup falls through to the resource value instead of
        // propagating.
        try {
            CarrierConfigManager carrierConfigManager =
                    appContext.getSystemService(CarrierConfigManager.class);
            if (carrierConfigManager != null) {
                PersistableBundle carrierConfig = carrierConfigManager.getConfig();
                // containsKey is needed because getBoolean returns false for an absent key.
                // Without it, a carrier that never set the key would override a resource value of
                // true.
                if (carrierConfig != null
                        && carrierConfig.containsKey(
                        "imsvoice.jbm_soft_reset_bool")) {
                    return carrierConfig.getBoolean(
                            "imsvoice.jbm_soft_reset_bool");
                }
            }
        } catch (Exception e) {
            // Ignore exception and fallback to resource config.
        }

        return appContext.getResources().getBoolean(R$bool.jbm_soft_reset_enabled);
    }

    /**
     * Returns whether JBM soft-reset is enabled for a given subId.
     *
     * @param appContext the application context
     * @param subId the subscription ID
     * @return true if JBM soft-reset is enabled, false otherwise.
     */
    public static boolean isJbmSoftResetEnabled(Context appContext, int subId) {
        if (appContext == null) {
            return false;
        }

        try {
            CarrierConfigManager carrierConfigManager =
                    appContext.getSystemService(CarrierConfigManager.class);
            if (carrierConfigManager != null) {
                // This uses the configuration for the given subscription, not the default one.
                PersistableBundle carrierConfig = carrierConfigManager.getConfigForSubId(subId);
                if (carrierConfig != null
                        && carrierConfig.containsKey(
                        "imsvoice.jbm_soft_reset_bool")) {
                    return carrierConfig.getBoolean(
                            "imsvoice.jbm_soft_reset_bool");
                }
            }
        } catch (Exception e) {
            // Ignore exception and fallback to the default config.
        }

        // When the subscription has no entry, this falls back to the default carrier config and
        // then to the resource, not straight to the resource.
        return isJbmSoftResetEnabled(appContext);
    }

}
