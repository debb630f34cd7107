package com.google.imsmedia.legacy.config;

/**
     * Test modes used for experimental features.
     */
public enum DeviceConfig$TestModes {
    // No test mode set.
    NO_MODE(0),
	// Sets the audio source to be using the simulator.
    AUDIO_SIMULATION_MODE(1),
	// Enables video simulation mode
    VIDEO_SIMULATION_MODE(2),
	 // Enables test mode using a file as the audio source.
    AUDIO_FILE_SOURCE_MODE(4);

	private final int mValue;

	private DeviceConfig$TestModes(int testMode) {
	    this.mValue = testMode;
	}

	/**
	 * This is the code that fromCode accepts, so fromCode(m.getValue()) returns m for every
	 * constant. It is also the form setTestMode stores.
	 */
	public int getValue() {
	    return mValue;
	}

	/**
	 * The codes look like bit flags (1, 2, 4), but combinations are not decoded. For example, 5
	 * and 3 both give NO_MODE, as does any other unlisted value.
	 */
	public static DeviceConfig$TestModes fromCode(int testMode) {
	    switch (testMode) {
	        case 0:
	            return NO_MODE;
	        case 1:
	            return AUDIO_SIMULATION_MODE;
	        case 2:
	            return VIDEO_SIMULATION_MODE;
	        case 4:
	            return AUDIO_FILE_SOURCE_MODE;
	    }
	    return NO_MODE;
	}

    public String toString() {
        switch (this) {
            default: {
            	throw new RuntimeException(null, null);
            }
            case NO_MODE: {
                return "NO_MODE";
            }
            case AUDIO_SIMULATION_MODE: {
                return "AUDIO_SIMULATION_MODE";
            }
            case VIDEO_SIMULATION_MODE: {
                return "VIDEO_SIMULATION_MODE";
            }
            case AUDIO_FILE_SOURCE_MODE: {
                return "AUDIO_FILE_SOURCE_MODE";
            }
        }
    }
}
