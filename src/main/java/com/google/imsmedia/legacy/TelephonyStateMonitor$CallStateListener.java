package com.google.imsmedia.legacy;

/** Listener to observe call state changes */
public interface TelephonyStateMonitor$CallStateListener {

    /** Called on call state changed */
    void onCallStateChanged(boolean isActiveCall);
}
