/*
 * Static helpers wrap the binding to the music service. bindToService starts the binding,
 * MainActivity stores the connected binder in the static service field, and the other methods
 * forward calls to it. Each forwarding method checks for null and swallows RemoteException, so
 * callers get a fixed fallback value instead of an exception. ServiceToken keeps the context and
 * the connection together so the same binding can be released later.
 */
package com.download.vidhot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.RemoteException;
import android.provider.MediaStore;

import java.util.Random;

/**
 * Static access to the bound music service. Each call does nothing while service is null.
 */
public class MusicPlayer {

    /**
     * Set in MainActivity.onServiceConnected and cleared in onServiceDisconnected, so it is null
     * both before the binding completes and after it is lost.
     */
    public static IMusicService service = null;

    public static ServiceToken bindToService(Activity activity, ServiceConnection callback) {
        // The application context is used for the binding, and the same context is kept in the
        // token, because unbinding must go through the context that bound.
        Context context = activity.getApplicationContext();
        if (context.bindService(new Intent(context, MusicService.class), callback, Context.BIND_AUTO_CREATE)) {
            return new ServiceToken(context, callback);
        }
        // Null when bindService refuses. unbindFromService reads token.context without a check, so
        // callers must test the token first, as MainActivity.onDestroy does.
        return null;
    }

    public static void unbindFromService(ServiceToken token) {
        token.context.unbindService(token.connection);
    }

    /**
     * Plays every music track of the media store in a random order.
     */
    public static void shuffleAll(Context context) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID}, MediaStore.Audio.Media.IS_MUSIC + "=1", null, null);
        if (cursor == null) {
            return;
        }
        // Sized from the row count, so the loop below fills every slot. With no music rows the
        // array is empty and nothing is opened.
        long[] list = new long[cursor.getCount()];
        for (int i = 0; cursor.moveToNext(); i++) {
            list[i] = cursor.getLong(0);
        }
        cursor.close();
        Random random = new Random();
        // Fisher–Yates shuffle: each slot from the end swaps with a random slot at or before it.
        // For 3 ids, i = 2 picks j in 0..2, then i = 1 picks j in 0..1.
        for (int i = list.length - 1; i > 0; i--) {
            int j = random.nextInt(i + 1);
            long swap = list[i];
            list[i] = list[j];
            list[j] = swap;
        }
        if (service != null && list.length > 0) {
            try {
                // Starts at index 0 of the shuffled list, and MusicService.open replaces the whole
                // queue.
                service.open(list, 0);
            } catch (RemoteException ignored) {
            }
        }
    }

    public static int getAudioSessionId() {
        if (service != null) {
            try {
                return service.getAudioSessionId();
            } catch (RemoteException ignored) {
            }
        }
        // -1 is returned both when there is no service and when the remote call fails.
        return -1;
    }

    public static int removeTrack(long id) {
        if (service != null) {
            try {
                return service.removeTrack(id);
            } catch (RemoteException ignored) {
            }
        }
        // 0 matches the service's own "nothing removed" result.
        return 0;
    }

    public static void refresh() {
        if (service != null) {
            try {
                service.refresh();
            } catch (RemoteException ignored) {
            }
        }
    }

    public static final class ServiceToken {
        private final Context context;
        private final ServiceConnection connection;

        ServiceToken(Context context, ServiceConnection connection) {
            this.context = context;
            this.connection = connection;
        }
    }
}
