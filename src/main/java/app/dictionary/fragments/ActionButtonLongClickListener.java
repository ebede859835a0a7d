/*
 * A long press flips the stored boolean under "k77" between search mode and the other mode, sets
 * the fragment's floating action button icon to match, and shows a toast. The value is read and
 * written on each press, so the preference is the only state kept between presses.
 */
package app.dictionary.fragments;

import android.view.View;
import android.widget.Toast;

import com.mobtop.android.german.R;
import com.solrivo.android.main.fab.FloatingActionButton;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

class ActionButtonLongClickListener implements View.OnLongClickListener{
    final  MainFragment fragment;
  ActionButtonLongClickListener(MainFragment fragment){
  this.fragment = fragment;
  }
    @Override
    public boolean onLongClick(View view) {
        // A missing key falls back to AppConstants.defaultSearchButton, so the first press stores
        // the opposite of that default.
        boolean wasSearch = PreferenceStore.getBoolean(fragment.getActivity(), "k77", AppConstants.defaultSearchButton);
        PreferenceStore.putBoolean(fragment.getActivity(), "k77", !wasSearch);
        // search is the new state. The icon shows the new mode, and the toast is chosen from the old
        // value wasSearch.
        boolean search = !wasSearch;
        FloatingActionButton fab = fragment.actionButton;
        // When actionButton is null only the icon is skipped; the preference has already been
        // flipped and the toast still shows.
        if (fab != null) {
            if (search) {
                fab.setImageResource(R.drawable.ic_search_white_24dp);
            } else {
                fab.setImageResource(R.drawable.ic_add_white_24dp);
            }
        }
        if (wasSearch) {
            Util.showToast(fragment.getActivity(), "Action button is now more button", Toast.LENGTH_LONG);
        } else {
            Util.showToast(fragment.getActivity(), "Action button is now search button", Toast.LENGTH_LONG);
        }
        // Returning true tells Android the long click was consumed.
        return true;
    }
}
