// Stand-in for the Cast framework (com.google.android.gms.cast.framework), which is not served: no real device,
// a single stand-in device that the cast button connects to.
package com.google.android.gms.cast.framework;

public class CastSession extends Session {

    CastSession(String sessionId) {
        super(sessionId);
    }
}
