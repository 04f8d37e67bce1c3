/*
 * Tests SharePhotoActivity. Given a forecast, a location and a photo file, it draws the forecast
 * onto the photo and writes the result back into the same file. It then announces the file to the
 * media scanner, shows it, and offers it through a chooser for ACTION_SEND. The test keeps
 * snapshots of the file's bytes to prove the photo was changed once. It then checks that
 * recreating the activity only shows the rendered file again.
 */
package com.alrenor.dermosun;

import static com.alrenor.dermosun.TestSupport.click;
import static com.alrenor.dermosun.TestSupport.helsinki;
import static com.alrenor.dermosun.TestSupport.idleUntil;
import static com.alrenor.dermosun.TestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.widget.ImageView;

import com.alrenor.dermosun.ui.activities.SharePhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProgressDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharePhotoTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();

    @Test
    public void forecastIsDrawnOnThePhotoWhichIsThenShared() throws Exception {
        // A 400 by 400 JPEG in the external cache directory; its first bytes are kept to detect
        // the drawing.
        File photo = TestSupport.photo(new File(app.getExternalCacheDir(), "photo.jpg"), 400, 400, ExifInterface.ORIENTATION_NORMAL);
        byte[] original = Files.readAllBytes(photo.toPath());
        Intent intent = new Intent(app, SharePhotoActivity.class)
            .putExtra(app.getString(R.string.share_forecast_key), TestSupport.forecast(6))
            .putExtra(app.getString(R.string.share_location_key), helsinki())
            .putExtra(app.getString(R.string.share_photo_key), photo);
        ActivityController<SharePhotoActivity> controller = Robolectric.buildActivity(SharePhotoActivity.class, intent).setup();
        SharePhotoActivity activity = controller.get();
        // The photo counts as shown once sharing is enabled and the progress dialog is gone.
        // controller.get() is called each time, so the check still works after recreate.
        Callable<Boolean> photoShown = () -> view(controller.get(), R.id.share_photo_share_btn).isEnabled()
            && !ShadowProgressDialog.getLatestDialog().isShowing();

        idleUntil(photoShown);
        // The file has been overwritten with the drawn version.
        assertFalse(Arrays.equals(original, Files.readAllBytes(photo.toPath())));
        // The first broadcast asks the media scanner to index this exact file.
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(photo), scan.getData());
        assertNotNull(((ImageView) view(activity, R.id.share_photo_iv)).getDrawable());

        click(view(activity, R.id.share_photo_share_btn));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent, a JPEG stream of the photo's file URI with the
        // share text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(photo), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(app.getString(R.string.share_text), send.getStringExtra(Intent.EXTRA_TEXT));

        // Recreated, as on rotation, the screen shows the rendered photo without drawing on it again.
        byte[] rendered = Files.readAllBytes(photo.toPath());
        controller.recreate();
        // The recreated activity goes through its loading state again, so the wait is repeated
        // before the bytes are compared.
        idleUntil(photoShown);
        assertTrue(Arrays.equals(rendered, Files.readAllBytes(photo.toPath())));
        controller.pause().stop().destroy();
    }
}
