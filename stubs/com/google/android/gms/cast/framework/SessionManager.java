// Stand-in for the Cast framework (com.google.android.gms.cast.framework), which is not served: no real device,
// a single stand-in device that the cast button connects to.
package com.google.android.gms.cast.framework;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {

    private final List<SessionManagerListener> listeners = new ArrayList<SessionManagerListener>();
    private CastSession currentSession;
    private int sessionCount;

    SessionManager() {
    }

    public CastSession getCurrentCastSession() {
        return currentSession;
    }

    public void addSessionManagerListener(SessionManagerListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeSessionManagerListener(SessionManagerListener listener) {
        listeners.remove(listener);
    }

    void startSession() {
        if (currentSession != null) {
            return;
        }
        sessionCount++;
        CastSession session = new CastSession("stand-in-session-" + sessionCount);
        for (SessionManagerListener listener : new ArrayList<SessionManagerListener>(listeners)) {
            listener.onSessionStarting(session);
        }
        currentSession = session;
        for (SessionManagerListener listener : new ArrayList<SessionManagerListener>(listeners)) {
            listener.onSessionStarted(session, session.getSessionId());
        }
    }

    /**
     * The stopCasting flag is ignored here, whereas the Cast framework uses it to decide whether
     * the receiver app is stopped too; listeners also always get error code 0.
     */
    public void endCurrentSession(boolean stopCasting) {
        CastSession session = currentSession;
        if (session == null) {
            return;
        }
        for (SessionManagerListener listener : new ArrayList<SessionManagerListener>(listeners)) {
            listener.onSessionEnding(session);
        }
        currentSession = null;
        for (SessionManagerListener listener : new ArrayList<SessionManagerListener>(listeners)) {
            listener.onSessionEnded(session, 0);
        }
    }
}
