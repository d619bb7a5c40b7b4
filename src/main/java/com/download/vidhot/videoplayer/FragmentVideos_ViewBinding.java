/*
 * Assigns FragmentVideos' list, banner container and banner fields from the inflated layout by id,
 * and clears them on unbind.
 */
package com.download.vidhot.videoplayer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.download.vidhot.R;
import com.startapp.android.publish.ads.banner.Banner;

public class FragmentVideos_ViewBinding implements Unbinder {
  private FragmentVideos target;

  public FragmentVideos_ViewBinding(FragmentVideos target, View source) {
    this.target = target;

    // Each required lookup fails at once, naming the field in its message, when the id is absent
    // or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_downloaded, "field 'recyclerView'", RecyclerView.class);
    target.viewBannerAd = Utils.findRequiredViewAsType(source, R.id.fl_ads_container, "field 'viewBannerAd'", LinearLayout.class);
    target.bannerSmartAd = Utils.findRequiredViewAsType(source, R.id.startAppBanner, "field 'bannerSmartAd'", Banner.class);
  }

  @Override
  public void unbind() {
    FragmentVideos target = this.target;
    // The binding drops its target reference before the fields are nulled.
    this.target = null;

    target.recyclerView = null;
    target.viewBannerAd = null;
    target.bannerSmartAd = null;
  }
}
