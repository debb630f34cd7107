/*
 * Empty abstract type returned by RtpStatsMonitor.pullVideoSessionMetrics; declares no members.
 */
package com.google.imsmedia.legacy.metrics;

public abstract class VideoMetrics {
}
