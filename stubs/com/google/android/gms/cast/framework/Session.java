// Stand-in for the Cast framework (com.google.android.gms.cast.framework), which is not served: no real device,
// a single stand-in device that the cast button connects to.
package com.google.android.gms.cast.framework;

public class Session {

    private final String sessionId;

    Session(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }
}
