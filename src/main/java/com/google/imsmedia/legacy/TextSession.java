package com.google.imsmedia.legacy;

/**
 * A text session as the metrics code sees it. Nothing in this module opens one yet.
 */
public abstract class TextSession implements IMediaSession {
    public abstract void pullMetrics();
}
