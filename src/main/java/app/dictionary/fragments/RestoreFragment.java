/*
 * Shows the restore screen inside ActivityBackupRestore. It registers itself on the activity,
 * inflates its layout once, starts the activity's loadRestoreList on a background thread and sizes
 * its labels from DisplayConfig. Results come back through showFoundCount, which any thread may
 * call. The root view is cached, and onDestroyView detaches it from its parent so it can be
 * reused.
 */
package app.dictionary.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mobtop.android.german.R;
import com.solrivo.android.main.activity.ActivityBackupRestore;
import com.solrivo.android.main.utility.DisplayConfig;
import com.solrivo.android.main.utility.Util;

public class RestoreFragment extends Fragment {

    View rootView;
    int smallTextPx = 6;
    int thinLinePx = 1;
    DisplayConfig settings;


    /**
     * Posts to the UI thread, so a background loader may call it directly. It does nothing when
     * the fragment has no activity, and the posted code does nothing if the view is not built; the
     * count is formatted into the backup_found_count string resource.
     */
    public void showFoundCount(final int count) {
        if(getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(null == rootView) {
                    return;
                }
                TextView foundCntView = (TextView) rootView.findViewById(R.id.count_backup);
                if(foundCntView != null) {
                    foundCntView.setText(getString(R.string.backup_found_count, count));
                }
            }
        });
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = DisplayConfig.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cast throws if the host is another activity. The reference is set before the
        // cached-view check, so it is renewed on every view creation.
        ActivityBackupRestore activity = (ActivityBackupRestore) getActivity();
        activity.restoreFragment = this;

        // A cached view is returned as is, so the count reset and the restore-list load below run
        // only on the first call.
        if(null != rootView) {
            return rootView;
        }

        smallTextPx = Util.dpToPx(getResources(), smallTextPx);
        thinLinePx = Util.dpToPx(getResources(), thinLinePx);
        rootView = inflater.inflate(R.layout.fragment_restore, container, false);
        // The label reads zero until the background load reports a count.
        showFoundCount(0);
        // The list load runs off the UI thread on the activity taken above, which stays set even if
        // the fragment is detached first; results come back through showFoundCount, which
        // switches to the UI thread itself.
        new Thread(new Runnable() {

            @Override
            public void run() {
                activity.loadRestoreList();
            }
        }).start();

        TextView restore_from_local = (TextView) rootView.findViewById(R.id.restore_from_local);
        TextView count_backup = (TextView) rootView.findViewById(R.id.count_backup);
        TextView restore_from_phone = (TextView) rootView.findViewById(R.id.restore_from_phone);
        TextView restore_from_sdcard = (TextView) rootView.findViewById(R.id.restore_from_sdcard);

        // settings comes from onCreate, which runs before this; the sizes are raw pixels.
        restore_from_local.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemTitle);
        count_backup.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemSubTitle);
        restore_from_phone.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemSubTitle);
        restore_from_sdcard.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemSubTitle);

        TextView restore_from_web = (TextView) rootView.findViewById(R.id.restore_from_web);
        TextView restore_from_google_drive = (TextView) rootView.findViewById(R.id.restore_from_google_drive);
        TextView restore_from_google_dropbox = (TextView) rootView.findViewById(R.id.restore_from_google_dropbox);

        restore_from_web.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemTitle);
        restore_from_google_drive.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemSubTitle);
        restore_from_google_dropbox.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemSubTitle);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    /**
     * Detaching the cached root lets the next onCreateView give the same view to a new container.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView == null) {
            return;
        }
        ViewParent viewParent = rootView.getParent();
        if (viewParent == null) {
            return;
        }

        ViewGroup viewGroup = (ViewGroup) viewParent;
        viewGroup.removeView(rootView);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
