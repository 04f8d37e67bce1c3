/*
 * Tests GalleryPhotoActivity's path from gallery pick to sharing. On start the activity requests
 * an image with ACTION_GET_CONTENT. It answers a pick by preparing a temp file and starting a 1:1
 * crop that reads from and writes to that file. A successful crop passes a separate file to
 * SharePhotoActivity and finishes; a cancelled crop deletes the temp file and finishes. The tests
 * read each request with getNextStartedActivityForResult and send results back with receiveResult.
 * Native graphics mode runs real bitmap code on the JPEGs that TestSupport writes.
 */
package com.alrenor.dermosun;

import static com.alrenor.dermosun.TestSupport.helsinki;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;

import com.alrenor.dermosun.ui.activities.GalleryPhotoActivity;
import com.alrenor.dermosun.ui.activities.SharePhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryPhotoTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();

    /**
     * Puts in the forecast and location extras under the keys from string resources. setup() runs
     * the activity to resumed, so the picker request has already been made when this returns.
     */
    private ActivityController<GalleryPhotoActivity> open() {
        Intent intent = new Intent(app, GalleryPhotoActivity.class)
            .putExtra(app.getString(R.string.share_forecast_key), TestSupport.forecast(6))
            .putExtra(app.getString(R.string.share_location_key), helsinki());
        return Robolectric.buildActivity(GalleryPhotoActivity.class, intent).setup();
    }

    @Test
    public void pickedImageIsCroppedSquareInPlaceThenHandedToSharing() throws Exception {
        // The picked image is a 40 by 30 JPEG, which is not square, written into the app cache
        // directory.
        File picked = TestSupport.photo(new File(app.getCacheDir(), "picked.jpg"), 40, 30, ExifInterface.ORIENTATION_NORMAL);
        ActivityController<GalleryPhotoActivity> controller = open();
        GalleryPhotoActivity activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // The picker's step survives recreation without opening the picker again.
        controller.recreate();
        activity = controller.get();
        shadow = shadowOf(activity);
        // After recreation the pending pick is remembered, so no second picker request is made.
        assertNull(shadow.getNextStartedActivityForResult());

        // The result goes to the recreated activity but carries the intent of the first request,
        // as a real picker result would.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        Uri output = crop.getParcelableExtra("output");
        File temp = new File(output.getPath());
        // The crop input and output are the same URI, so the crop overwrites the temp file.
        assertEquals(crop.getData(), output);
        assertTrue(temp.exists());
        assertEquals(1, crop.getIntExtra("aspect_x", 0));
        assertEquals(1, crop.getIntExtra("aspect_y", 0));

        // The crop result carries no data; the activity is expected to use the file it asked the
        // crop to write.
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());
        Intent share = shadow.getNextStartedActivity();
        assertEquals(SharePhotoActivity.class.getName(), share.getComponent().getClassName());
        File photo = (File) share.getSerializableExtra(app.getString(R.string.share_photo_key));
        assertTrue(photo.exists());
        // Sharing receives a different file, and the temp file is deleted afterwards.
        assertNotEquals(temp, photo);
        assertFalse(temp.exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledCropDeletesTheTempFileAndFinishes() throws Exception {
        File picked = TestSupport.photo(new File(app.getCacheDir(), "picked.jpg"), 40, 30, ExifInterface.ORIENTATION_NORMAL);
        GalleryPhotoActivity activity = open().get();
        ShadowActivity shadow = shadowOf(activity);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
            new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        File temp = new File(((Uri) crop.getParcelableExtra("output")).getPath());

        // A cancelled crop comes back with a null data intent, and the activity must handle that.
        shadow.receiveResult(crop, Activity.RESULT_CANCELED, null);
        assertFalse(temp.exists());
        assertTrue(activity.isFinishing());
    }
}
