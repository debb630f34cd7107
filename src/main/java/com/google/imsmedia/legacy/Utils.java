/*
 * Small shared helpers: posting a Message to a Handler in one call, and range-checking a media
 * direction.
 */
package com.google.imsmedia.legacy;

import android.os.Handler;
import android.os.Message;

public abstract class Utils {

    public static void sendMessage(Handler handler, int what, int arg1, int arg2, Object obj) {
        Message.obtain(handler, what, arg1, arg2, obj).sendToTarget();
    }

    /**
     * Media directions run from 0 (NO_FLOW) to 4 (INACTIVE).
     */
    public static boolean isMediaDirectionValid(int direction) {
        // Example: 4 passes; 5 and -1 fail.
        return direction >= 0 && direction <= 4;
    }
}
