// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which is not served: no network, no real ads.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {

    private final String placementId;
    private final AdSize adSize;
    private boolean loaded;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    /**
     * Only records whether the placement id is non-empty; nothing is requested or drawn, unlike
     * the SDK.
     */
    public void loadAd() {
        loaded = placementId != null && placementId.length() > 0;
    }
}
