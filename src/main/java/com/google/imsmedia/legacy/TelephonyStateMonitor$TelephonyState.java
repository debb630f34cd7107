/*
 * Snapshot of one subscription's telephony state, filled through setters and rendered by toString
 * for logs. Integer platform codes for call state, network type and data state are turned into
 * readable names when they are set, so the object stores strings, not codes. The static converters
 * map any code they do not list to UNKNOWN. getCallStateString is also used by the call state
 * listener for its log lines.
 */
package com.google.imsmedia.legacy;

import android.telephony.TelephonyManager;

public class TelephonyStateMonitor$TelephonyState {
    /**
     * Stored, but not part of the toString output.
     */
    private int mSubscriptionId;
    private int mSimSlotIdx;
    /**
     * Signal level as passed in. The monitor passes -1 when no SignalStrength object is available.
     */
    private int mSignalStrength;
    private int mSupportedModemCount;
    private int mActiveModemCount;
    /**
     * Converted name such as IDLE. It stays null until setCallState is called, and toString then
     * prints null.
     */
    private String mCallState;
    private String mNetworkType;
    private String mDataState;
    private String mNetworkOperatorName;
    private String mNetworkCountryIso;
    /**
     * Free-form text. The monitor stores either the platform ServiceState's string form or
     * SERVICE_STATE_UNKNOWN.
     */
    private String mServiceState;
    private boolean mIsRoaming;

    public void setSubscriptionId(int subscriptionId) {
        this.mSubscriptionId = subscriptionId;
    }

    public void setSimSlotIdx(int simSlotIdx) {
        this.mSimSlotIdx = simSlotIdx;
    }

    /**
     * Converts immediately. CALL_STATE_RINGING is stored as RINGING, and an unrecognized code is
     * stored as UNKNOWN, so the original number is not kept.
     */
    public void setCallState(int callState) {
        this.mCallState = getCallStateString(callState);
    }

    public void setSupportedModemCount(int supportedModemCount) {
        this.mSupportedModemCount = supportedModemCount;
    }

    public void setActiveModemCount(int activeModemCount) {
        this.mActiveModemCount = activeModemCount;
    }

    /**
     * Converted through getNetworkTypeString. Any type that is not listed, including
     * NETWORK_TYPE_UNKNOWN, becomes UNKNOWN.
     */
    public void setNetworkType(int networkType) {
        this.mNetworkType = getNetworkTypeString(networkType);
    }

    /**
     * Converted through getDataStateString, which maps any unlisted data state to UNKNOWN.
     */
    public void setDataState(int dataState) {
        this.mDataState = getDataStateString(dataState);
    }

    /**
     * Expects a level, or -1 when none is available. It is not converted or range-checked.
     */
    public void setSignalStrength(int signalStrength) {
        this.mSignalStrength = signalStrength;
    }

    public void setNetworkOperatorName(String networkOperatorName) {
        this.mNetworkOperatorName = networkOperatorName;
    }

    public void setNetworkCountryIso(String networkCountryIso) {
        this.mNetworkCountryIso = networkCountryIso;
    }

    public void setServiceState(String serviceState) {
        this.mServiceState = serviceState;
    }

    public void setRoaming(boolean roaming) {
        this.mIsRoaming = roaming;
    }

    /**
     * Appends the fields in a fixed order and leaves out the subscription id. Values appear
     * exactly as set, and unset strings print as null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("TelephonyState {");

        sb.append("simSlot=").append(mSimSlotIdx);
        sb.append(", callState=").append(mCallState);
        sb.append(", supportedModemCount=").append(mSupportedModemCount);
        sb.append(", activeModemCount=").append(mActiveModemCount);
        sb.append(", networkType=").append(mNetworkType);
        sb.append(", dataState=").append(mDataState);
        sb.append(", signalStrength=").append(mSignalStrength);
        sb.append(", networkOperatorName='").append(mNetworkOperatorName);
        sb.append(", networkCountryIso=").append(mNetworkCountryIso);
        sb.append(", serviceState=").append(mServiceState);
        sb.append(", isRoaming=").append(mIsRoaming);
        sb.append("}");
        return sb.toString();
    }

    /**
     * Package-private so the telephony listener can log states. Any value other than the three
     * call states returns UNKNOWN.
     */
    static String getCallStateString(int state) {
        return switch (state) {
            case TelephonyManager.CALL_STATE_IDLE -> "IDLE";
            case TelephonyManager.CALL_STATE_OFFHOOK -> "OFFHOOK";
            case TelephonyManager.CALL_STATE_RINGING -> "RINGING";
            default -> "UNKNOWN";
        };
    }

    /**
     * Maps each listed radio technology constant to a short label. Any other value returns
     * UNKNOWN.
     */
    private static String getNetworkTypeString(int networkType) {
        return switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT -> "1xRTT";
            case TelephonyManager.NETWORK_TYPE_CDMA -> "CDMA";
            case TelephonyManager.NETWORK_TYPE_EDGE -> "EDGE";
            case TelephonyManager.NETWORK_TYPE_EHRPD -> "EHRPD";
            case TelephonyManager.NETWORK_TYPE_EVDO_0 -> "EVDO_0";
            case TelephonyManager.NETWORK_TYPE_EVDO_A -> "EVDO_A";
            case TelephonyManager.NETWORK_TYPE_EVDO_B -> "EVDO_B";
            case TelephonyManager.NETWORK_TYPE_GPRS -> "GPRS";
            case TelephonyManager.NETWORK_TYPE_HSDPA -> "HSDPA";
            case TelephonyManager.NETWORK_TYPE_HSPA -> "HSPA";
            case TelephonyManager.NETWORK_TYPE_HSPAP -> "HSPAP";
            case TelephonyManager.NETWORK_TYPE_HSUPA -> "HSUPA";
            case TelephonyManager.NETWORK_TYPE_IDEN -> "IDEN";
            case TelephonyManager.NETWORK_TYPE_NR -> "NR";
            case TelephonyManager.NETWORK_TYPE_LTE -> "LTE";
            case TelephonyManager.NETWORK_TYPE_UMTS -> "UMTS";
            case TelephonyManager.NETWORK_TYPE_IWLAN -> "IWLAN";
            case TelephonyManager.NETWORK_TYPE_GSM -> "GSM";
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA -> "TD_SCDM";
            default -> "UNKNOWN";
        };
    }

    /**
     * Maps the six listed data connection states to labels. Any other code returns UNKNOWN.
     */
    private static String getDataStateString(int dataState) {
        return switch (dataState) {
            case TelephonyManager.DATA_CONNECTED -> "CONNECTED";
            case TelephonyManager.DATA_CONNECTING -> "CONNECTING";
            case TelephonyManager.DATA_DISCONNECTED -> "DISCONNECTED";
            case TelephonyManager.DATA_HANDOVER_IN_PROGRESS -> "HANDOVER_IN_PROGRESS";
            case TelephonyManager.DATA_SUSPENDED -> "SUSPENDED";
            case TelephonyManager.DATA_DISCONNECTING -> "DISCONNECTING";
            default -> "UNKNOWN";
        };
    }
}
