package com.google.imsmedia.legacy;

/** Lets a session take itself off the service's session list once it is closed. */
public interface ImsMediaController$OpenSessionCallback {
    void removeSessionFromList(int sessionId);
}
