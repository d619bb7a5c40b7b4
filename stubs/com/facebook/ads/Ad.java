// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which is not served: no network, no real ads.
package com.facebook.ads;

public interface Ad {
}
