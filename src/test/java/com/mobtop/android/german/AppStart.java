/*
 * Launches the app from its launch intent under Robolectric with native graphics and follows the
 * intents started by screens that finish straight away until one stays open. That screen is laid
 * out at 480 x 800, each shown non-empty text is printed, and its drawing is saved as a PNG. start
 * builds and resumes one activity from an intent and drains the main looper so posted work
 * settles; printTexts walks the view tree depth-first.
 */
package com.mobtop.android.german;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrivo.android.main.activity.DemoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric the way Android would, prints the texts on screen and saves a
 * screenshot to target/screen.png. Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity activity = start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // On the first start the launcher opens the demo in its place; its button, tapped as a
        // user would, leads on to the launcher again.
        while (activity.isFinishing()) {
            // getNextStartedActivity returns the intent recorded for the screen that just
            // finished; the loop stops at the first screen that is not finishing.
            activity = start(shadowOf(activity).getNextStartedActivity());
            if (activity instanceof DemoActivity) {
                activity.findViewById(R.id.action).performClick();
            }
        }
        View root = activity.getWindow().getDecorView();
        // Exact measure specs force the 480 x 800 size that the bitmap below expects, whatever
        // size the emulated display has.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        System.out.println("=== " + activity.getClass().getName() + " ===");
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // The class's NATIVE graphics mode is what makes this draw produce actual pixels in the
        // bitmap.
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // For PNG the quality argument is ignored, since the format is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The intent names the class only as a string, so the class is loaded by reflection;
        // asSubclass throws at once if it is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void printTexts(View view) {
        // Hidden views and their whole subtrees are skipped, so only text a user could see is
        // printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
