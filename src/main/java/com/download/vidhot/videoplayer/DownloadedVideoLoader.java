/*
 * Lists the app-specific Downloads folder on external storage and sorts the entries newest first
 * by modification time. Each file with a known video extension becomes a DownloadedVideo with a
 * formatted size, a formatted date and its format in upper case. When the folder is unavailable or
 * cannot be listed, the result is an empty list, never null.
 */
package com.download.vidhot.videoplayer;

import android.content.Context;
import android.os.Environment;
import android.text.format.DateFormat;
import android.text.format.Formatter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Reads the video files in the app's download folder, newest first.
 */
public class DownloadedVideoLoader {

    private static final List<String> VIDEO_EXTENSIONS = Arrays.asList("mp4", "mkv", "webm", "3gp", "avi", "mov", "flv");

    private final Context context;

    public DownloadedVideoLoader(Context context) {
        this.context = context;
    }

    public List<DownloadedVideo> loadVideos() {
        List<DownloadedVideo> videos = new ArrayList<>();
        // getExternalFilesDir returns null when external storage is unavailable, and listFiles
        // returns null on an I/O error.
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) {
            return videos;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // The arguments are swapped so that larger timestamps sort first.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File file : files) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            // With no dot, lastIndexOf gives -1 and substring(0) yields the whole name. The dot >
            // 0 test below drops that case, and also names such as .mp4 that begin with a dot. For
            // example, Clip.MP4 gives extension mp4, title Clip and format MP4.
            String extension = name.substring(dot + 1).toLowerCase(Locale.US);
            if (file.isFile() && dot > 0 && VIDEO_EXTENSIONS.contains(extension)) {
                videos.add(new DownloadedVideo(file.getPath(), name.substring(0, dot),
                        Formatter.formatFileSize(context, file.length()),
                        DateFormat.getDateFormat(context).format(new Date(file.lastModified())),
                        extension.toUpperCase(Locale.US)));
            }
        }
        return videos;
    }
}
