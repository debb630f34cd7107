/*
 * Entry point for opening a media session, with callbacks for success, failure and closure.
 */
package com.google.imsmedia.legacy;

public interface IMediaSession {

    public void openSession(final Utils$OpenSessionParams params);

    public void onOpenSessionSuccess(Object session);

    public void onSessionClosed();

    public void onOpenSessionFailure(int error);
}
