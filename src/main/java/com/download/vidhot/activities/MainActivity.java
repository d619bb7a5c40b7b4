/*
 * Hosts the video list and the sliding quick-controls panel, and ties the screen's lifecycle to
 * three outside pieces: the music service binding, a receiver for the service's broadcasts and a
 * cast session listener. The binding is made in onCreate and released in onDestroy, and once it
 * connects the binder is published to MusicPlayer.service. The receiver is registered between
 * onStart and onStop. It turns broadcasts into onMetaChanged, onRefresh and onPlaylistChanged
 * calls, which are passed on to listeners such as QuickControlsFragment. Cast session events start
 * and stop a CastServer for the connected device.
 */
package com.download.vidhot.activities;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.afollestad.appthemeengine.ATE;
import com.afollestad.appthemeengine.ATEActivity;
import com.download.vidhot.IMusicService;
import com.download.vidhot.MusicPlayer;
import com.download.vidhot.R;
import com.download.vidhot.cast.CastServer;
import com.download.vidhot.cast.SessionListenerAdapter;
import com.download.vidhot.fragments.QuickControlsFragment;
import com.download.vidhot.listeners.MusicStateListener;
import com.download.vidhot.utils.MusicUtils;
import com.download.vidhot.utils.NavigationUtils;
import com.download.vidhot.utils.ThemeUtils;
import com.download.vidhot.videoplayer.FragmentVideos;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The screen after the splash: the downloaded videos above, the quick controls in the panel.
 * Hosts the music service binding and relays player broadcasts to registered MusicStateListeners.
 */
public class MainActivity extends ATEActivity implements ServiceConnection, MusicStateListener {

    /**
     * Set from bindToService in onCreate. Only onDestroy clears it, after unbinding.
     */
    private MusicPlayer.ServiceToken serviceToken;

    // receiver for play state
    private MusicBroadcastReceiver playbackReceiver;

    /**
     * Listeners are never removed one by one. The list is only emptied in onDestroy, so each
     * listener stays referenced as long as this activity.
     */
    private final ArrayList<MusicStateListener> listeners = new ArrayList<>();

    /**
     * One shared instance, so the object added in onResume is the same one removed in onPause.
     */
    private final SessionManagerListener castCallback = new CastSessionCallback();
    /**
     * Created again on each starting or resuming session event, and null until the first one.
     */
    private CastServer castServer;
    private SessionManager sessionManager;
    /**
     * Kept in a field so getCastSession needs no lookup.
     */
    private CastSession castSession;

    /**
     * sessionManager is only used while this is true, so it must be non-null before the flag is
     * set.
     */
    public boolean castEnabled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call does not set MusicPlayer.service. That happens only once the binding completes
        // in onServiceConnected.
        serviceToken = MusicPlayer.bindToService(this, this);
        // Created once here. It is registered in onStart and unregistered in onStop.
        playbackReceiver = new MusicBroadcastReceiver(this);
        sessionManager = CastContext.getSharedInstance(this).getSessionManager();
        castEnabled = true;

        // The hardware volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The layout must contain R.id.container, R.id.quickcontrols_container and
        // R.id.sliding_layout, which are looked up below and in the task.
        setContentView(R.layout.activity_main);
        // On re-creation the fragment manager restores FragmentVideos itself; replacing it again
        // would discard the restored instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new FragmentVideos()).commit();
        }
        // Runs each time onCreate runs, including re-creation. The new fragment registers itself
        // through addListener.
        new LoadQuickControlsTask().execute("");
        attachPanelListener(findViewById(R.id.sliding_layout));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // These actions must match the checks in MusicBroadcastReceiver.onReceive. An action added
        // here without a branch there has no effect.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.exampledev.timber.playstatechanged");
        filter.addAction("com.exampledev.timber.metachanged");
        filter.addAction("com.exampledev.timber.refresh");
        filter.addAction("com.exampledev.timber.playlistchanged");
        filter.addAction("com.exampledev.timber.trackerror");
        registerReceiver(playbackReceiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with onStart, so broadcasts sent while the activity is stopped are missed. The
        // onMetaChanged call in onResume makes up for a missed track change on return.
        unregisterReceiver(playbackReceiver);
    }

    @Override
    public void onResume() {
        // The session is read again on each resume, because onPause drops it and removes the
        // listener.
        if (castEnabled) {
            // Picks up a session that started or resumed while the activity was paused, when the
            // callback was not attached.
            castSession = sessionManager.getCurrentCastSession();
            sessionManager.addSessionManagerListener(castCallback);
        }
        // Listeners get a metadata refresh on every resume, whether or not a broadcast arrived.
        onMetaChanged();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Mirrors onResume: the listener and the cached session exist only between resume and
        // pause.
        if (castEnabled) {
            sessionManager.removeSessionManagerListener(castCallback);
            castSession = null;
        }
    }

    @Override
    public void onServiceConnected(final ComponentName name, final IBinder service) {
        // Publishes the binder to the static MusicPlayer.service, then refreshes listeners so they
        // can read track data at once.
        MusicPlayer.service = IMusicService.Stub.asInterface(service);
        onMetaChanged();
    }

    @Override
    public void onServiceDisconnected(final ComponentName name) {
        // Cleared so that callers see a null service once the binding is lost.
        MusicPlayer.service = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulled after unbinding, so the service is never unbound twice.
        if (serviceToken != null) {
            MusicPlayer.unbindFromService(serviceToken);
            serviceToken = null;
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, as after onStop. Any such error is swallowed here.
        try {
            unregisterReceiver(playbackReceiver);
        } catch (final Throwable e) {
        }
        listeners.clear();
    }

    /**
     * Reached from the metachanged broadcast, from onResume and from onServiceConnected, so
     * listeners must handle repeated calls when nothing has changed.
     */
    @Override
    public void onMetaChanged() {
        // Listeners are called in the order they were added. If one throws, the rest are not
        // notified.
        for (final MusicStateListener listener : listeners) {
            if (listener != null) {
                listener.onMetaChanged();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Triggered by the refresh broadcast, which MusicPlayer.refresh asks the service to send.
        for (final MusicStateListener listener : listeners) {
            if (listener != null) {
                listener.onRefresh();
            }
        }
    }

    @Override
    public void onPlaylistChanged() {
        // Triggered by the playlistchanged broadcast, which MusicService sends whenever open or
        // removeTrack changes the queue.
        for (final MusicStateListener listener : listeners) {
            if (listener != null) {
                listener.onPlaylistChanged();
            }
        }
    }

    /**
     * @param listener {@link MusicStateListener}
     */
    public void addListener(final MusicStateListener listener) {
        // This activity is itself a MusicStateListener that relays to the list, so adding it would
        // recurse on every callback.
        if (listener == this) {
            throw new UnsupportedOperationException("Override the method, don't add a listener");
        }

        // Null is ignored silently. Duplicates are not filtered, so a listener added twice is
        // notified twice.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Inner class, so it holds the activity and uses that activity's fragment manager.
     */
    public class LoadQuickControlsTask extends AsyncTask<String, Void, String> {

        /**
         * AsyncTask runs this on the main thread before doInBackground; it does nothing here.
         */
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String[] params) {
            // Runs on AsyncTask's worker thread; the returned string is what onPostExecute
            // receives.
            return loadQuickControls(params);
        }

        @Override
        protected void onPostExecute(String result) {
            // The result passed on is always "Executed".
            onQuickControlsLoaded(result);
        }

        /**
         * Receives the result on the main thread. It is empty here, so a subclass can override it.
         */
        protected void onQuickControlsLoaded(String result) {
        }

        protected String loadQuickControls(String... params) {
            // A new fragment on every call. Its onCreateView registers it with addListener, and
            // topContainer is set there as well.
            QuickControlsFragment quickFragment
                    = new QuickControlsFragment();

            // commitAllowingStateLoss lets the commit go through after state has been saved. The
            // change is then lost if the activity is restored.
            getSupportFragmentManager().beginTransaction().replace(R.id.quickcontrols_container,
                    quickFragment).commitAllowingStateLoss();
            return "Executed";
        }
    }

    /**
     * {@link android.content.BroadcastReceiver} that receives changes in the player's
     * internal state.
     */
    private static final class MusicBroadcastReceiver extends BroadcastReceiver {

        /**
         * Weak reference, so a receiver that is still registered does not keep a destroyed
         * activity alive. Broadcasts that arrive after it is collected are dropped.
         */
        private final WeakReference<MainActivity> activityRef;

        /**
         * Only a weak reference is kept. The activity holds the receiver strongly through
         * playbackReceiver.
         */
        public MusicBroadcastReceiver(final MainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Only intents matching the registered filter arrive here, and such a filter requires
            // an action, so action is non-null.
            final String action = intent.getAction();
            MainActivity activity = activityRef.get();
            if (activity != null) {
                // playstatechanged is received but has no effect here.
                if (action.equals("com.exampledev.timber.metachanged")) {
                    activity.onMetaChanged();
                } else if (action.equals("com.exampledev.timber.playstatechanged")) {

                } else if (action.equals("com.exampledev.timber.refresh")) {
                    // Passes the refresh on through the activity to each listener.
                    activity.onRefresh();
                } else if (action.equals("com.exampledev.timber.playlistchanged")) {
                    activity.onPlaylistChanged();
                } else if (action.equals("com.exampledev.timber.trackerror")) {
                    // If the "trackname" extra is missing, it is formatted as "null".
                    Toast.makeText(activity, context.getString(R.string.error_playing_track,
                            intent.getStringExtra("trackname")), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The cast menu is always inflated. Only the route button setup depends on castEnabled.
        getMenuInflater().inflate(R.menu.menu_cast, menu);
        if (castEnabled) {
            CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), menu,
                    R.id.media_route_menu_item);
        }

        // Removed when no equalizer is available, so the item can never be selected.
        if (!MusicUtils.hasEqualizerPanel(this)) {
            menu.removeItem(R.id.action_equalizer);
        }
        // Applied last, so the theme reaches items from both inflations.
        ATE.applyMenu(this, getATEKey(), menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.action_settings:
                NavigationUtils.navigateToSettings(this);
                break;
            case R.id.action_equalizer:
                NavigationUtils.navigateToEqualizer(this);
                break;
            case R.id.action_shuffle:
                // The shuffle is posted on the main looper and runs 80 ms later, not inside the
                // click.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // shuffleAll runs its media store query on the main thread. It opens
                        // nothing if the service is not bound yet or no music rows exist.
                        MusicPlayer.shuffleAll(MainActivity.this);
                    }
                }, 80);
                break;
            case android.R.id.home:
                // Home (up) behaves like the back button.
                super.onBackPressed();
                break;
            default:
                // Unhandled items go to the superclass, and its result is returned.
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public String getATEKey() {
        // The same key is passed to ATE.applyMenu in onCreateOptionsMenu.
        return ThemeUtils.getAteKey(this);
    }

    public void attachPanelListener(SlidingUpPanelLayout panelLayout) {
        // Replaces any earlier slide listener. The static QuickControlsFragment.topContainer must
        // exist before the panel moves.
        panelLayout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View view, float slideOffset) {
                // Fades the mini controls as the panel opens. For example, slideOffset = 0.25 gives
                // alpha 0.75, and fully expanded (slideOffset = 1) gives 0.
                QuickControlsFragment.topContainer.setAlpha(1f - slideOffset);
            }

            @Override
            public void onPanelExpanded(View view) {
                // The end states are set exactly, whatever slide offset was reported last.
                QuickControlsFragment.topContainer.setAlpha(0f);
            }

            @Override
            public void onPanelCollapsed(View view) {
                QuickControlsFragment.topContainer.setAlpha(1f);
            }

            @Override
            public void onPanelAnchored(View view) {
            }

            @Override
            public void onPanelHidden(View view) {
            }
        });
    }

    /**
     * Called from CastSessionCallback.onSessionStarted after castSession has been refreshed.
     */
    public void onCastConnected() {

    }

    /**
     * Called from onSessionEnded, when castSession is already null and before the server is
     * stopped.
     */
    public void onCastDisconnected() {

    }

    /**
     * Null outside the resume–pause window and after the session ends.
     */
    public CastSession getCastSession() {
        return castSession;
    }

    /**
     * A start failure is only logged. castServer stays assigned, so teardownCast still calls stop
     * on it.
     */
    private void setupCast() {
        // Each call builds a new server on CastServer.PORT. NanoHTTPD's start throws IOException
        // when the socket can't be opened, for example when the port is already in use.
        castServer = new CastServer(this);
        try {
            castServer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void teardownCast() {
        // Stops the last server that setupCast built. The field keeps its reference afterward.
        if (castServer != null) {
            castServer.stop();
        }
    }

    /**
     * Ties session events to the cast server and the cached session. These overloads differ only
     * by their parameters.
     */
    private class CastSessionCallback extends SessionListenerAdapter {
        @Override
        public void onSessionStarting(Session castSession) {
            super.onSessionStarting(castSession);
            // The track server is started as the session begins starting, before onSessionStarted.
            setupCast();
        }

        @Override
        public void onSessionStarted(Session castSession, String sessionId) {
            // The menu is rebuilt so the route button reflects the current session.
            invalidateOptionsMenu();
            // The session is read from sessionManager rather than cast from the Session parameter.
            MainActivity.this.castSession = sessionManager.getCurrentCastSession();
            onCastConnected();
        }

        @Override
        public void onSessionResumed(Session castSession, boolean wasSuspended) {
            invalidateOptionsMenu();
            MainActivity.this.castSession = sessionManager.getCurrentCastSession();
        }

        @Override
        public void onSessionEnded(Session castSession, int error) {
            // Cleared before onCastDisconnected, so getCastSession already returns null inside it.
            MainActivity.this.castSession = null;
            onCastDisconnected();
            // Order here: the cached session is cleared, the hook is called, then the server
            // stops.
            teardownCast();
        }

        @Override
        public void onSessionResuming(Session castSession, String sessionId) {
            super.onSessionResuming(castSession, sessionId);
            // Resuming builds and starts a server, just as starting does.
            setupCast();
        }

        @Override
        public void onSessionStartFailed(Session castSession, int error) {
            super.onSessionStartFailed(castSession, error);
            // A failed start stops the server built in onSessionStarting.
            teardownCast();
        }
    }
}
