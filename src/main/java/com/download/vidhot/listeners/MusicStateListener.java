package com.download.vidhot.listeners;

/**
 * Player events that MainActivity2 relays from the music service's broadcasts.
 */
public interface MusicStateListener {

    void onMetaChanged();

    void onRefresh();

    void onPlaylistChanged();
}
