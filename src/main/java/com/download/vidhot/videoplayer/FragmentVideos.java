/*
 * Fragment screen that lists downloaded videos and opens one in VideoPlayerActivity. onCreateView
 * binds the views, registers the fragment on the default EventBus, sets the toolbar as the support
 * action bar, fills the RecyclerView from DownloadedVideoLoader and shows a banner for the current
 * ad network. Rows of ListVideoDownloadedAdapter post the chosen DownloadedVideo on the bus, and
 * it reaches onItemClick until onDestroyView unregisters the fragment. Theme colors come from the
 * dark_theme preference in onViewCreated and from ThemeUtils on each resume.
 */
package com.download.vidhot.videoplayer;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.download.vidhot.R;
import com.download.vidhot.ads.AdManager;
import com.download.vidhot.ads.AdBannerHelper;
import com.download.vidhot.utils.AppConstants;
import com.download.vidhot.utils.ThemeUtils;
import com.startapp.android.publish.ads.banner.Banner;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentVideos extends Fragment {

    private ListVideoDownloadedAdapter adapter;
    private LinearLayoutManager layoutManager;
    @BindView(R.id.list_downloaded)
    RecyclerView recyclerView;
    @BindView(R.id.fl_ads_container)
    LinearLayout viewBannerAd;
    @BindView(R.id.startAppBanner)
    Banner bannerSmartAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_videos, container, false);
        // Views must be bound before loadVideos and showAdBanner, which use recyclerView,
        // viewBannerAd and bannerSmartAd.
        ButterKnife.bind(this, view);
        // Registration is tied to the view's lifetime and paired with the unregister in
        // onDestroyView; registering again without that unregister makes EventBus throw.
        EventBus.getDefault().register(this);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.name_main_video);
        loadVideos();
        AdBannerHelper.showAdBanner(getContext(), viewBannerAd, AppConstants.currentAdNetwork, bannerSmartAd);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every DownloadedVideo posted on the default bus while registered, whether from a
     * row tap or the Play menu item, and runs on the posting thread.
     */
    @Subscribe
    public void onItemClick(DownloadedVideo video) {
        Intent intent = new Intent(getContext(), VideoPlayerActivity.class);
        intent.putExtra("key_data_videos", video);
        // The player activity is started here, before the interstitial call, which is also handed
        // the same intent.
        getActivity().startActivity(intent);
        AdManager.showInterstitialAd(getContext(), AppConstants.currentAdNetwork, null, "", intent);
    }

    private void loadVideos() {
        // The loader runs synchronously, and its list goes to the adapter as returned.
        List<DownloadedVideo> videos = new DownloadedVideoLoader(getContext()).loadVideos();
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ListVideoDownloadedAdapter(getActivity(), videos);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reads the dark_theme flag, which defaults to false, and applies the matching theme key
        // to this fragment.
        final boolean isDark = PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getBoolean("dark_theme", false);
        if (isDark) {
            com.afollestad.appthemeengine.ATE.apply(this, "dark_theme");
        } else {
            com.afollestad.appthemeengine.ATE.apply(this, "light_theme");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume, the primary color for the current theme key is applied to the activity
        // again.
        String section = ThemeUtils.getAteKey(getActivity());
        ThemeUtils.applyColor(getActivity(), section, com.afollestad.appthemeengine.Config.primaryColor(getActivity(), section));
    }
}
