/*
 * Implements every SessionManagerListener callback as a no-op. MainActivity's CastSessionCallback
 * then overrides only the events it handles, and its super calls land here and do nothing.
 */
package com.download.vidhot.cast;

import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;

/**
 * Empty session callbacks, so that subclasses override only those they use.
 */
public class SessionListenerAdapter implements SessionManagerListener {

    @Override
    public void onSessionStarting(Session session) {
    }

    @Override
    public void onSessionStarted(Session session, String sessionId) {
    }

    @Override
    public void onSessionStartFailed(Session session, int error) {
    }

    /**
     * Ignored here. MainActivity stops its server only at onSessionEnded and onSessionStartFailed.
     */
    @Override
    public void onSessionEnding(Session session) {
    }

    @Override
    public void onSessionEnded(Session session, int error) {
    }

    @Override
    public void onSessionResuming(Session session, String sessionId) {
    }

    @Override
    public void onSessionResumed(Session session, boolean wasSuspended) {
    }

    @Override
    public void onSessionResumeFailed(Session session, int error) {
    }

    @Override
    public void onSessionSuspended(Session session, int reason) {
    }
}
