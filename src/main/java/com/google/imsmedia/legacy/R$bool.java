/*
 * Integer resource identifiers for four boolean configuration flags, used to read each flag's
 * value from app resources.
 */
package com.google.imsmedia.legacy;

public abstract class R$bool {
    public static final int cp_noflow_supported = 2131034114;
    public static final int enable_session_leak_detection = 2131034115;
    public static final int jbm_soft_reset_enabled = 2131034116;
    public static final int power_hint_enabled = 2131034117;
}
