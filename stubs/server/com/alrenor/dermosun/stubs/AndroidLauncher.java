// Stand-in for the Android host that starts the app: in Robolectric, it creates the Application
// from the manifest, starts the manifest's launcher activity and each activity that one starts in
// turn, runs the main looper for a few seconds, and saves a PNG of every screen under target/.
// It does the host's part only and presses nothing on the screens. The API stand-in serves the app meanwhile.
package com.alrenor.dermosun.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AndroidLauncher {
    private static final long RUN_MILLIS = 4000;

    @Test
    public void launch() throws Exception {
        ApiStandIn.start();
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(app, launcher.activityInfo.name);

        int screen = 0;
        Intent next = main;
        long end = System.currentTimeMillis() + RUN_MILLIS;
        while (System.currentTimeMillis() < end) {
            if (next != null) {
                Class<? extends Activity> activityClass =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // Each screen is built and resumed with setup(). Unlike on a device, the screen it
                // came from is neither paused nor stopped, and a finished activity is never
                // destroyed.
                Activity activity = Robolectric.buildActivity(activityClass, next).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                save(activity, ++screen);
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
        }
    }

    private static void save(Activity activity, int screen) throws IOException {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens", screen + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved screen " + file.getAbsolutePath());
    }
}
