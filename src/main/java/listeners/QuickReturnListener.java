package listeners;

import android.view.View;

/**
 * Implemented by the activity that hosts the scrolling lists: it names the view (the search bar
 * and tab strip) that slides away while a list scrolls down and comes back when it scrolls up.
 */
public interface QuickReturnListener {

    /**
     * QuickReturnHelper skips a null target and then moves only its footer.
     */
    View getQuickReturnTarget();
}
