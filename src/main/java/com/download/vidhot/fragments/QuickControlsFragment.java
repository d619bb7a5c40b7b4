/*
 * Mini controls: a title and a play/pause button that read the bound music service through the
 * static MusicPlayer.service. The fragment registers with MainActivity as a MusicStateListener,
 * and only onMetaChanged does anything. It refreshes both views whenever the activity relays a
 * track change.
 */
package com.download.vidhot.fragments;

import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.download.vidhot.MusicPlayer;
import com.download.vidhot.R;
import com.download.vidhot.activities.MainActivity;
import com.download.vidhot.listeners.MusicStateListener;

/**
 * The mini controls: the playing title and a play/pause button.
 */
public class QuickControlsFragment extends Fragment implements MusicStateListener {

    /**
     * The view that MainActivity.attachPanelListener fades as the panel slides.
     */
    public static View topContainer;

    private TextView title;
    private Button playPause;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_quick_controls, container, false);
        // Each new view overwrites this static field, so the panel listener fades the most
        // recently created controls.
        topContainer = rootView.findViewById(R.id.topContainer);
        title = rootView.findViewById(R.id.song_title);
        playPause = rootView.findViewById(R.id.play_pause);
        playPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before the service binds do nothing.
                if (MusicPlayer.service != null) {
                    try {
                        if (MusicPlayer.service.isPlaying()) {
                            MusicPlayer.service.pause();
                        } else {
                            MusicPlayer.service.play();
                        }
                    } catch (RemoteException ignored) {
                    }
                    // Refreshed directly, because MainActivity's receiver ignores the play-state
                    // broadcast that play and pause send.
                    onMetaChanged();
                }
            }
        });
        ((MainActivity) getActivity()).addListener(this);
        onMetaChanged();
        return rootView;
    }

    @Override
    public void onMetaChanged() {
        // title is null before onCreateView. The service is null before binding, and
        // onServiceConnected calls this again once it binds.
        if (title == null || MusicPlayer.service == null) {
            return;
        }
        try {
            title.setText(MusicPlayer.service.getTrackName());
            playPause.setText(MusicPlayer.service.isPlaying() ? "Pause" : "Play");
        } catch (RemoteException ignored) {
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onPlaylistChanged() {
    }
}
