/*
 * Keeps one shared list of registered broadcast receivers, tied to the application context; each
 * method holds a lock while it runs.
 */
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.util.ArrayList;

/**
 * The app's own broadcasts (a setting changed, a new word of the day): the receivers the screens
 * registered for them.
 */
public class LocalBroadcasts {

    private static LocalBroadcasts instance;

    private final Context context;
    private final ArrayList<BroadcastReceiver> receivers = new ArrayList<>();

    private LocalBroadcasts(Context context) {
        this.context = context;
    }

    public static synchronized LocalBroadcasts getInstance(Context context) {
        // The instance is rebuilt when the caller's application context is a different object from
        // the one held; a new instance starts with an empty receiver list.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new LocalBroadcasts(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.add(receiver);
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        // Removing a receiver that was never added changes nothing.
        receivers.remove(receiver);
    }
}
