package com.google.imsmedia.legacy;

/** Holds the call state information of a subscription */
class TelephonyStateMonitor$CallStateInfo {

    TelephonyStateMonitor$CallStateInfo(int subId) {
        this.mSubscriptionId = subId;
    }

    public int mSubscriptionId;
    /**
     * Starts at 0, which is CALL_STATE_IDLE, until the first callback for this subscription
     * arrives.
     */
    public int mCallState = 0;
}
