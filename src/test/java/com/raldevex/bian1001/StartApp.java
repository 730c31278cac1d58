/*
 * Finds the launcher activity through the manifest's launch intent instead of naming MainActivity,
 * starts it, and casts it to MainActivity. That cast fails if the manifest names another launcher.
 * MainActivityTest.page waits for page 1 to load. The test prints the status text if it is visible
 * and each laid-out row title, then draws the whole window into a bitmap. NATIVE graphics mode
 * makes Robolectric draw real pixels, so the saved image shows the screen.
 */
package com.raldevex.bian1001;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The host's part of the start, not a test: runs the manifest's launcher activity under
 * Robolectric, prints what its first page shows and saves a screenshot to target/start.png.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass rejects a class that is not an Activity before buildActivity is called.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        MainActivity activity = (MainActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        View page = MainActivityTest.page(activity, 1);
        TextView status = page.findViewById(R.id.section_label);
        if (status.getVisibility() == View.VISIBLE) System.out.println(status.getText());
        RecyclerView list = page.findViewById(R.id.list);
        // Reads only the rows the list has laid out, which can be fewer than the adapter holds.
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println(((TextView) list.getChildAt(i).findViewById(R.id.linew_title)).getText());
        }
        View screen = activity.getWindow().getDecorView();
        // Uses the decor view's size after setup() has laid it out. A width or height of 0 would
        // make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path is resolved against the working directory, which is the module root
        // under Maven. The target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }
}
