package ads;

import android.content.DialogInterface;

import com.solrivo.android.main.activity.DBhandlerActivity;

import callbacks.FeatureCallback;

/**
 * The "Continue" button of the optional-feature dialog: installs the feature, then hands over to
 * the callback.
 */
public class OptionalFeatureListener implements DialogInterface.OnClickListener {

    private final DBhandlerActivity activity;
    private final FeatureCallback callback;
    private final String name;

    public OptionalFeatureListener(DBhandlerActivity activity, FeatureCallback callback, String name, int requestCode, boolean installing) {
        this.activity = activity;
        this.callback = callback;
        this.name = name;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The callback is not called here. It goes to the feature manager's install together with
        // the feature name.
        activity.featureManager.install(name, callback);
    }
}
