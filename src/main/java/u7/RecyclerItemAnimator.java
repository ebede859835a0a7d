package u7;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator of the lists: rows fade in and out, and a changed row is updated in place
 * without a cross-fade.
 */
public class RecyclerItemAnimator extends DefaultItemAnimator {

    public RecyclerItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
