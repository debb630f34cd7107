/*
 * Robolectric tests that pin where DeviceConfig gets each setting. With a context, the value comes
 * from the app's bundled resources. With a null context, each setting gets a fixed off value. A
 * test-mode code stored through setTestMode wins over the resource. A carrier config that holds
 * the soft-reset key wins too, looked up by subscription id. Each test works through the shared
 * application context and sets carrier configs on the shadow CarrierConfigManager.
 */
package com.google.imsmedia.legacy.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.PersistableBundle;
import android.telephony.CarrierConfigManager;
import android.telephony.SubscriptionManager;

import com.google.imsmedia.legacy.ImsMediaApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceConfigTest {
    /**
     * Carrier-config key that isJbmSoftResetEnabled looks for; a bundle that lacks it leaves the
     * resource value in force.
     */
    private static final String JBM_KEY = "imsvoice.jbm_soft_reset_bool";
    /**
     * Both the stored test mode and the carrier config service are reached through this context.
     */
    private final Context mContext = ImsMediaApplication.getAppContext();

    /**
     * Replaces the whole config of subId with a bundle holding only key = true, so a key set
     * earlier for the same subscription is dropped.
     */
    private void setCarrierConfig(int subId, String key) {
        PersistableBundle bundle = new PersistableBundle();
        bundle.putBoolean(key, true);
        shadowOf(mContext.getSystemService(CarrierConfigManager.class)).setConfigForSubId(subId, bundle);
    }

    @Test
    public void gettersReadTheShippedResources() {
        // Expected values of the bundled resources: offload audio switching on, leak detection and
        // power hint on, CP no-flow and JBM soft reset off, no test mode.
        assertEquals(DeviceConfig$AudioSwitchModes.AP_CP_OFFLOAD, DeviceConfig.getAudioSwitchMode(mContext));
        assertFalse(DeviceConfig.isCpNoFlowSupported(mContext));
        assertTrue(DeviceConfig.enableSessionLeakDetection(mContext));
        assertTrue(DeviceConfig.isPowerHintEnabled(mContext));
        assertFalse(DeviceConfig.isJbmSoftResetEnabled(mContext));
        assertEquals(DeviceConfig$TestModes.NO_MODE, DeviceConfig.getTestMode(mContext));
    }

    @Test
    public void withoutContextEveryFeatureIsOff() {
        // A null context gives AP_Only audio switching, NO_MODE and false for every flag, and both
        // overloads of the soft-reset check agree.
        assertEquals(DeviceConfig$AudioSwitchModes.AP_Only, DeviceConfig.getAudioSwitchMode(null));
        assertFalse(DeviceConfig.isCpNoFlowSupported(null));
        assertFalse(DeviceConfig.enableSessionLeakDetection(null));
        assertFalse(DeviceConfig.isPowerHintEnabled(null));
        assertFalse(DeviceConfig.isJbmSoftResetEnabled(null));
        assertFalse(DeviceConfig.isJbmSoftResetEnabled(null, 1));
        assertEquals(DeviceConfig$TestModes.NO_MODE, DeviceConfig.getTestMode(null));
    }

    @Test
    public void storedTestModeWinsAndUnlistedCodesReadAsNoMode() {
        // Code 4 maps to AUDIO_FILE_SOURCE_MODE, and the stored code wins over the resource
        // default of NO_MODE.
        DeviceConfig.setTestMode(mContext, 4);
        assertEquals(DeviceConfig$TestModes.AUDIO_FILE_SOURCE_MODE, DeviceConfig.getTestMode(mContext));
        // 5 is not a listed code, so the result falls back to NO_MODE rather than keeping the
        // earlier mode 4.
        DeviceConfig.setTestMode(mContext, 5);
        assertEquals(DeviceConfig$TestModes.NO_MODE, DeviceConfig.getTestMode(mContext));
    }

    @Test
    public void carrierConfigWithTheKeyWinsOverTheResource() {
        // A bundle without JBM_KEY leaves the resource value, false, in force.
        setCarrierConfig(SubscriptionManager.getDefaultSubscriptionId(), "other_key");
        assertFalse(DeviceConfig.isJbmSoftResetEnabled(mContext));
        // Replacing that bundle with one that holds JBM_KEY = true turns the getter to true.
        setCarrierConfig(SubscriptionManager.getDefaultSubscriptionId(), JBM_KEY);
        assertTrue(DeviceConfig.isJbmSoftResetEnabled(mContext));
    }

    @Test
    public void subscriptionConfigWinsElseTheDefaultPathIsTaken() {
        // Subscription 7 has the key and reads true; subscription 8 has no config and reads false
        // until the default subscription gets the key.
        setCarrierConfig(7, JBM_KEY);
        assertTrue(DeviceConfig.isJbmSoftResetEnabled(mContext, 7));
        assertFalse(DeviceConfig.isJbmSoftResetEnabled(mContext, 8));
        setCarrierConfig(SubscriptionManager.getDefaultSubscriptionId(), JBM_KEY);
        // With the key on the default subscription, subscription 8 falls through to it and reads
        // true.
        assertTrue(DeviceConfig.isJbmSoftResetEnabled(mContext, 8));
    }

    @Test
    public void fromCodeMapsListedCodesAndDefaultsTheRest() {
        // Listed codes map directly (1 CP_Only, 3 AP_NOA_CP_OFFLOAD); out-of-range codes 9 and -1
        // give AP_Only.
        assertEquals(DeviceConfig$AudioSwitchModes.CP_Only, DeviceConfig$AudioSwitchModes.fromCode(1));
        assertEquals(DeviceConfig$AudioSwitchModes.AP_NOA_CP_OFFLOAD, DeviceConfig$AudioSwitchModes.fromCode(3));
        assertEquals(DeviceConfig$AudioSwitchModes.AP_Only, DeviceConfig$AudioSwitchModes.fromCode(9));
        assertEquals(DeviceConfig$AudioSwitchModes.AP_Only, DeviceConfig$AudioSwitchModes.fromCode(-1));
        // For test modes 2 is VIDEO_SIMULATION_MODE, while 3 and -4 give NO_MODE, so 3 is not a
        // listed code.
        assertEquals(DeviceConfig$TestModes.VIDEO_SIMULATION_MODE, DeviceConfig$TestModes.fromCode(2));
        assertEquals(DeviceConfig$TestModes.NO_MODE, DeviceConfig$TestModes.fromCode(3));
        assertEquals(DeviceConfig$TestModes.NO_MODE, DeviceConfig$TestModes.fromCode(-4));
    }
}
