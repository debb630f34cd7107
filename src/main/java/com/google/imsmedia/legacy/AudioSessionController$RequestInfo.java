/*
 * Tracks one pending request to the two sessions. Each side sets its flag when it answers, and the
 * request is reported as done once both flags are true.
 */
package com.google.imsmedia.legacy;

class AudioSessionController$RequestInfo {
    AudioSessionController$RequestType mRequestType;
    boolean mApProcessed;
    boolean mCpProcessed;
    /**
     * Holds the original config or open parameters, used for retries and timeout replies.
     */
    Object mArgument;

    AudioSessionController$RequestInfo(
            AudioSessionController$RequestType type, Object arg) {
        mRequestType = type;
        // Default state false
        mApProcessed = false;
        mCpProcessed = false;
        // Optional argument could be used to store request arguments
        mArgument = arg;
    }

    @Override
    public String toString() {
        return "RequestInfo(" + mRequestType + ", " + mApProcessed + ", " +
                mCpProcessed + ", " + mArgument + ")";
    }
}
