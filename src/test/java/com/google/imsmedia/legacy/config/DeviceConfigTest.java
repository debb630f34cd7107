package com.google.imsmedia.legacy.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import com.google.imsmedia.legacy.ImsMediaApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceConfigTest {
    private final Context mContext = ImsMediaApplication.getAppContext();

    @Test
    public void gettersReadTheShippedResources() {
        assertEquals(DeviceConfig$AudioSwitchModes.AP_CP_OFFLOAD, DeviceConfig.getAudioSwitchMode(mContext));
        assertFalse(DeviceConfig.isCpNoFlowSupported(mContext));
        assertTrue(DeviceConfig.enableSessionLeakDetection(mContext));
        assertTrue(DeviceConfig.isPowerHintEnabled(mContext));
        assertFalse(DeviceConfig.isJbmSoftResetEnabled(mContext));
        assertEquals(DeviceConfig$TestModes.NO_MODE, DeviceConfig.getTestMode(mContext));
    }
}
