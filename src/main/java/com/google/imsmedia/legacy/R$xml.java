/*
 * Resource identifier of the config_preference XML resource in app resources.
 */
package com.google.imsmedia.legacy;

public abstract class R$xml {
    public static final int config_preference = 2131755008;
}
