/*
 * Shows the backup settings screen inside ActivityBackupRestore. On the first view creation it
 * inflates the layout, restores three auto-backup checkboxes, a schedule label and a backup path
 * from PreferenceStore, and sizes the labels from the shared DisplayConfig. It registers itself on
 * the host activity every time onCreateView runs, so the activity can later drive it through the
 * checkbox setters, setScheduleText and updatePathText. The root view is built once and reused,
 * and onDestroyView detaches it so the next onCreateView can hand the same view to a new
 * container.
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
import com.rey.material.widget.CompoundButton;
import com.solrivo.android.main.activity.ActivityBackupRestore;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.DisplayConfig;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

public class BackupFragment extends Fragment {
	/**
	 * Built once in onCreateView and kept across view destruction; every later onCreateView
	 * returns this same instance.
	 */
	View rootView;
	public TextView pathText;
	/**
	 * Text sizes in pixels, fetched in onCreate, which the lifecycle runs before onCreateView
	 * reads them.
	 */
	DisplayConfig settings;
	int smallTextPx = 6;
	int thinLinePx = 1;
	CompoundButton sdCardCheck;
	CompoundButton dropboxCheck;
	CompoundButton googleDriveCheck;
	
	
	/**
	 * Like the two setters below, this dereferences a checkbox field that onCreateView fills, so
	 * calling it before the first onCreateView throws NullPointerException.
	 */
	public void setDropboxChecked(boolean checked) {
			dropboxCheck.setChecked(checked);
		
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}
	
	public void setGoogleDriveChecked(boolean checked) {
			googleDriveCheck.setChecked(checked);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		settings = DisplayConfig.getInstance(getActivity());
	}
	
	public void setSdCardChecked(boolean checked) {
			sdCardCheck.setChecked(checked);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The host must be ActivityBackupRestore or this cast throws. The back-reference is set
		// before the cached-view check, so it is renewed even when the old view is reused.
		ActivityBackupRestore activity = (ActivityBackupRestore) getActivity();
		activity.backupFragment = this;

		// Later calls skip all setup below and stored values are not re-read, so preference
		// changes reach an existing view only through the public setters.
		if(null != rootView) {
			return rootView;
		}

		smallTextPx = Util.dpToPx(getResources(), smallTextPx);
		thinLinePx = Util.dpToPx(getResources(), thinLinePx);
		rootView = inflater.inflate(R.layout.fragment_backup, container, false);
		
		// Initialize Checkboxes

		sdCardCheck = (CompoundButton) rootView.findViewById(R.id.cb_auto_backup_sdcard);
		dropboxCheck = (CompoundButton) rootView.findViewById(R.id.cb_auto_backup_dropbox);
		googleDriveCheck = (CompoundButton) rootView.findViewById(R.id.cb_auto_backup_google_drive);
		
		// Each stored flag defaults to false, so with nothing stored all three boxes start
		// unchecked.
		boolean sdCardChecked = PreferenceStore.getBoolean(getActivity(), "b5", false);
		sdCardCheck.setChecked(sdCardChecked);
		
		boolean dropboxChecked = PreferenceStore.getBoolean(getActivity(), "b46", false);
		dropboxCheck.setChecked(dropboxChecked);
		
		boolean googleDriveChecked = PreferenceStore.getBoolean(getActivity(), "b48", false);
		googleDriveCheck.setChecked(googleDriveChecked);
		
		// The stored schedule defaults to 0, which setScheduleText shows as the first label,
		// "Schedule - Daily".
		int schedule = PreferenceStore.getInt(getActivity(), "b49", 0);
		setScheduleText(schedule);
		
		// pathText must be assigned before updatePathText, which writes to it.
		pathText = (TextView) rootView.findViewById(R.id.path_backup);
		updatePathText();

		// Runs after the checkboxes and path label exist, so any call the activity makes back into
		// this fragment's setters finds them set.
		activity.refreshDropboxState();


		TextView tv_fab = (TextView) rootView.findViewById(R.id.tv_fab);
		TextView tv_history = (TextView) rootView.findViewById(R.id.tv_history);
		TextView tv_log_view = (TextView) rootView.findViewById(R.id.tv_log_view);
		TextView tv_user_word = (TextView) rootView.findViewById(R.id.tv_user_word);
		TextView tv_preference = (TextView) rootView.findViewById(R.id.tv_preference);

		// DisplayConfig values are applied as raw pixels; titles, subtitles and descriptions each
		// take their own size.
		tv_fab.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemSubTitle);
		tv_history.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemSubTitle);
		tv_log_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemSubTitle);
		tv_user_word.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemSubTitle);
		tv_preference.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemSubTitle);


		TextView backup_in_sd_card = (TextView) rootView.findViewById(R.id.backup_in_sd_card);
		TextView backup_in_sd_card_google_drive = (TextView) rootView.findViewById(R.id.backup_in_sd_card_google_drive);
		TextView backup_in_sd_card_drop_box = (TextView) rootView.findViewById(R.id.backup_in_sd_card_drop_box);
		TextView backup_in_sd_card_sdcard = (TextView) rootView.findViewById(R.id.backup_in_sd_card_sdcard);
		TextView auto_backup_schedule = (TextView) rootView.findViewById(R.id.auto_backup_schedule);

		backup_in_sd_card.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemTitle);
		backup_in_sd_card_google_drive.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemSubTitle);
		backup_in_sd_card_drop_box.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemSubTitle);
		backup_in_sd_card_sdcard.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemSubTitle);
		auto_backup_schedule.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemDescription);


		TextView backup_to_local = (TextView) rootView.findViewById(R.id.backup_to_local);
		TextView path_type = (TextView) rootView.findViewById(R.id.path_type);

		backup_to_local.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemTitle);
		path_type.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemSubTitle);
		pathText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemDescription);

		TextView phone_backup = (TextView) rootView.findViewById(R.id.phone_backup);
		TextView sdcard_backup = (TextView) rootView.findViewById(R.id.sdcard_backup);
		TextView execute_backup = (TextView) rootView.findViewById(R.id.execute_backup);

		phone_backup.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemSubTitle);
		sdcard_backup.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemSubTitle);
		execute_backup.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemSubTitle);

		TextView backup_in_web = (TextView) rootView.findViewById(R.id.backup_in_web);
		TextView btn_google_drive = (TextView) rootView.findViewById(R.id.btn_google_drive);
		TextView btn_DropBox = (TextView) rootView.findViewById(R.id.btn_DropBox);

		backup_in_web.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemTitle);
		btn_google_drive.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemSubTitle);
		btn_DropBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingItemSubTitle);

		return rootView;
	}
	
	
	/**
	 * schedule indexes a three-entry array, so only 0, 1 and 2 are valid: 1 shows "Schedule -
	 * Weekly", while 3 or a negative value throws ArrayIndexOutOfBoundsException. It reads
	 * rootView, so it must follow inflation.
	 */
	public void setScheduleText(int schedule) {
		CharSequence[] scheduleOptions = new CharSequence[]{"Schedule - Daily","Schedule - Weekly","Schedule - Monthly"};
		TextView scheduleTextView = (TextView) rootView.findViewById(R.id.auto_backup_schedule);
		if(scheduleTextView != null) {
			scheduleTextView.setText(scheduleOptions[schedule]);
		}
	}
	
	/**
	 * Falls back to AppConstants.getDefaultPath when no path is stored. It returns early when the
	 * fragment has no activity, but otherwise still needs pathText from onCreateView.
	 */
	public void updatePathText() {
		if(getActivity() == null) {
			return;
		}
		String path = PreferenceStore.getString(getActivity(), "k61", AppConstants.getDefaultPath(getActivity()));
		pathText.setText(path);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

	}
	
	/**
	 * A view can have only one parent, so the cached root is pulled out of its old container here;
	 * without this, adding the same view to a new container would fail. Any failure is only
	 * logged.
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
        try {
            ViewGroup viewGroup = (ViewGroup) viewParent;
            viewGroup.removeView(rootView);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
	

	@Override
	public void onResume() {
		super.onResume();
	}
}
