package com.google.imsmedia.legacy;

import android.os.Parcel;

/**
 * Interface to get notification from IMS Media
 */
public interface JNIImsMediaListener {
    /**
     * Called once per notification, with the payload packed in a Parcel.
     */
    void onMessage(Parcel parcel);
}
