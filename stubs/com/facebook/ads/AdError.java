// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which is not served: no network, no real ads.
package com.facebook.ads;

public class AdError {

    public static final AdError INVALID_REQUEST = new AdError(1, "Invalid request: no placement id");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
