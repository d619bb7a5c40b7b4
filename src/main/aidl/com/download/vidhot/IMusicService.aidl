package com.download.vidhot;

interface IMusicService {
    void open(in long[] list, int position);
    void play();
    void pause();
    boolean isPlaying();
    String getTrackName();
    int getAudioSessionId();
    int removeTrack(long id);
    void refresh();
}
