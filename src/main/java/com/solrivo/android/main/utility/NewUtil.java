/*
 * Helpers for the drawer header image file and for a themed single-choice dialog built with the
 * rey material SimpleDialog builder. Both catch and print their own exceptions rather than passing
 * them to the caller.
 */
package com.solrivo.android.main.utility;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;

import com.mobtop.android.german.R;
import com.rey.material.app.SimpleDialog;

import java.io.File;

public class NewUtil {

    /**
     * Names the file "drawer_header" plus the version plus ".png" under the storage directory, so
     * version 3 gives drawer_header3.png; returns null if building the File throws.
     */
    public static File getDrawerHeaderFile(Context context){
        int headerVersion =Util.getDrawerHeaderVersion(context);
        File output=null;
        try{
            output=new File(AppConstants.getStorageDir(context),"drawer_header".concat(""+headerVersion).concat(".png"));
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return output;
    }
    public static void showSimpleDialog(final Activity activity, String title, String description, String positiveText, CharSequence[] inputs, final int defaultInputNumber, final callbacks.SelectionCallback buttonCallback) {

        // The light or dark dialog style follows Util.isLightTheme for the activity.
        int style = Util.isLightTheme(activity)?R.style.SimpleDialogLight:R.style.SimpleDialog;
        SimpleDialog.Builder simpleDialog = new SimpleDialog.Builder(style) {
            @Override
            public void a(com.rey.material.app.a_2 dialog) {
                super.a(dialog);
            }

            // After the builder's own b runs, buttonCallback, when not null, receives the value of
            // m().
            @Override
            public void b(com.rey.material.app.a_2 dialog) {
                super.b(dialog);
                if(buttonCallback!=null){
                    buttonCallback.onResult(m());
                }

            }

        };
        simpleDialog.n(inputs,defaultInputNumber);
        simpleDialog.l(title);
        simpleDialog.k(description);
        simpleDialog.g(positiveText);
        DialogFragment dialog = com.rey.material.app.a_2.a(simpleDialog);
        try {
            // A failed show is only printed, so the caller gets no signal that the dialog did not
            // appear.
            dialog.show(activity.getFragmentManager(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
