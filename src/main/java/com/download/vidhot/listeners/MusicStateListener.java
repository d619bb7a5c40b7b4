/*
 * Callback contract for three playback events: metadata changes, a general refresh and playlist
 * changes.
 */
package com.download.vidhot.listeners;

/**
 * Player events that MainActivity relays from the music service's broadcasts.
 */
public interface MusicStateListener {

    void onMetaChanged();

    void onRefresh();

    void onPlaylistChanged();
}
