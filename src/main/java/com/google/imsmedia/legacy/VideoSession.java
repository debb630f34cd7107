package com.google.imsmedia.legacy;

/**
 * A video session as the metrics code sees it. Nothing in this module opens one yet.
 */
public abstract class VideoSession implements IMediaSession {
    public abstract void pullMetrics();
}
