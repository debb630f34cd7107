/*
 * Maps integer audio switch codes to modes, and toString gives each constant's own name.
 */
package com.google.imsmedia.legacy.config;

public enum DeviceConfig$AudioSwitchModes {
    AP_Only(0),
    CP_Only(1),
    AP_CP_OFFLOAD(2),
    AP_NOA_CP_OFFLOAD(3);

    private final int mValue;

    /**
     * Each constant keeps the code that fromCode maps back to it.
     */
    DeviceConfig$AudioSwitchModes(int value) {
        this.mValue = value;
    }

    /**
     * Codes outside 0 to 3, such as 7 or -1, reach the default branch and yield AP_Only.
     */
    public static DeviceConfig$AudioSwitchModes fromCode(int audioOffloadMode) {
        switch (audioOffloadMode) {
            default: {
                return AP_Only;
            }
            case 0: {
                return AP_Only;
            }
            case 1: {
                return CP_Only;
            }
            case 2: {
                return AP_CP_OFFLOAD;
            }
            // Case 3 leaves the switch and reaches the final return, which yields
            // AP_NOA_CP_OFFLOAD.
            case 3: 
        }
        return AP_NOA_CP_OFFLOAD;
    }

    public String toString() {
        switch (this) {
            default: {
            	throw new RuntimeException(null, null);
            }
            case AP_Only: {
                return "AP_Only";
            }
            case CP_Only: {
                return "CP_Only";
            }
            case AP_CP_OFFLOAD: {
                return "AP_CP_OFFLOAD";
            }
            case AP_NOA_CP_OFFLOAD: {
                return "AP_NOA_CP_OFFLOAD";
            }
        }
    }
}
