package u7;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator of the lists.
 */
public class RecyclerItemAnimator extends DefaultItemAnimator {
}
