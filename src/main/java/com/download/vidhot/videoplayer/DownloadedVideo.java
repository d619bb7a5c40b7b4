/*
 * Immutable value for one video file: its path, its title and three display strings.
 * DownloadedVideoLoader builds it, and VideoPlayerActivity receives it through an Intent extra.
 */
package com.download.vidhot.videoplayer;

import java.io.Serializable;

/**
 * One downloaded video. The details are its size, date and format.
 */
public class DownloadedVideo implements Serializable {

    /**
     * Every field is a String, so the whole object serializes with no custom code.
     */
    private final String path;
    private final String title;
    private final String detailStart;
    private final String detailMiddle;
    private final String detailEnd;

    public DownloadedVideo(String path, String title, String detailStart, String detailMiddle, String detailEnd) {
        this.path = path;
        this.title = title;
        this.detailStart = detailStart;
        this.detailMiddle = detailMiddle;
        this.detailEnd = detailEnd;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public String getDetailStart() {
        return detailStart;
    }

    public String getDetailMiddle() {
        return detailMiddle;
    }

    public String getDetailEnd() {
        return detailEnd;
    }
}
