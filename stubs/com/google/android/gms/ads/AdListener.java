// Stand-in for the AdMob SDK (com.google.android.gms.ads), which is not served: no network, no real ads.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    /**
     * The answer to a load: loaded with an ad unit id, an invalid request without one.
     */
    void answerLoad(String adUnitId) {
        if (adUnitId != null && adUnitId.length() > 0) {
            onAdLoaded();
        } else {
            onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
        }
    }
}
