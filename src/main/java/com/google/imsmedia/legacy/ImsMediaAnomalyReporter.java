/*
 * Sends anomaly reports to the platform AnomalyReporter under one fixed UUID, after logging each
 * message. The reporter is initialized with the application context on the first report. If no
 * context is available, that report is dropped and initialization is tried again on the next call.
 * The class lock serializes initialization and reporting.
 */
package com.google.imsmedia.legacy;

import android.content.Context;
import android.telephony.AnomalyReporter;
import android.util.Log;

import java.util.UUID;

/**
 * Report anomalies through AnomalyReporter
 */
abstract class ImsMediaAnomalyReporter {
    private static final String IMS_MEDIA_ANOMALY_STRING = "fc865d17-4258-41f6-a995-febc9aaadd75";

    private static final String TAG = ImsMediaAnomalyReporter.class.getName();
    private static boolean sIsAnomalyReporterInitialized = false;

    /**
     * Report an Anomaly through AnomalyReporter
     *
     * @param message Description of the anomaly
     */
    public static void reportAnomaly(String message) {
        synchronized (ImsMediaAnomalyReporter.class) {
            Log.e(TAG, "Anomaly reported" + message);
            if (!sIsAnomalyReporterInitialized) {
                Context context = ImsMediaApplication.getAppContext();
                if (context == null) {
                    Log.e(TAG, "Context is null. Failed to report anomaly: " + message);
                    return;
                }
                AnomalyReporter.initialize(context);
                sIsAnomalyReporterInitialized = true;
            }
            // The same constant is parsed on every call, so every anomaly from this class carries
            // one identifier.
            UUID uuid = UUID.fromString(IMS_MEDIA_ANOMALY_STRING);
            AnomalyReporter.reportAnomaly(uuid, message);
        }
    }

};
