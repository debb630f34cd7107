/*
 * Empty abstract type returned by RtpStatsMonitor.pullTextSessionMetrics; declares no members.
 */
package com.google.imsmedia.legacy.metrics;

public abstract class TextMetrics {
}
