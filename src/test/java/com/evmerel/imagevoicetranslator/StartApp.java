/*
 * Launches the app the way the launcher does: it reads the launch intent from the package manager
 * and builds the activity that intent names, through onResume. It then prints every shown,
 * non-empty text in view-tree order and draws the decor view into a PNG.
 */
package com.evmerel.imagevoicetranslator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Start runner (see README): the manifest's Application, then its launcher activity set up through
 *  onResume, as Android starts the app; prints the texts on screen and writes target/start.png. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher activity's class name is taken from the launch intent's component and
        // loaded by name.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        View window = activity.getWindow().getDecorView();
        System.out.println(app.getClass().getName() + " started " + activity.getClass().getName());
        print(window);
        // The bitmap takes the decor view's laid-out size, so the image covers the whole window.
        Bitmap png = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(png));
        // The path is relative to the working directory, and FileOutputStream does not create the
        // target folder, so that folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            png.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window written to target/start.png");
    }

    private static void print(View view) {
        // Skips a hidden view and its whole subtree, since isShown is false when the view or any
        // ancestor is not visible.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).length() > 0) System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
