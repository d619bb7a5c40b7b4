// Stand-in for the Crashlytics kit (com.crashlytics.android), which is not served: it reports nothing.
package com.crashlytics.android;

public class Crashlytics {

    public Crashlytics() {
    }
}
