package com.google.android.nimbus;

import android.net.Uri;

/**
 * Stand-in for the Nimbus provider's contract, which is not published: where connectivity events
 * are inserted.
 */
public final class NimbusContract {

    public static final class ConnectivityEvent {
        public static final Uri URI = Uri.parse("content://com.google.android.nimbus/connectivity_event");
    }
}
