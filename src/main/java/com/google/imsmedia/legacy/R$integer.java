/*
 * Integer resource identifiers for two integer configuration values in app resources.
 */
package com.google.imsmedia.legacy;

public abstract class R$integer {
    public static final int audio_switch_mode = 2131361794;
    public static final int test_mode = 2131361798;
}
