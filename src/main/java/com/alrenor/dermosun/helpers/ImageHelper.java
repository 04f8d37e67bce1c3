/*
 * New shots get files in the public pictures folder and working copies get files in the external
 * cache, with names taken from clock values. Every transform decodes the whole file, builds a new
 * bitmap and overwrites the same path, so transforms applied one after another each re-encode the
 * JPEG. Write errors are only logged, while copy errors reach the caller or the user.
 */
package com.alrenor.dermosun.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import timber.log.Timber;

/**
 * Creates, copies and transforms the JPEG files of the photo screens. Transformations rewrite the
 * file in place.
 */
public final class ImageHelper {
    /**
     * Used for every re-encode, so each transform on a file adds its own JPEG loss.
     */
    private static final int JPEG_QUALITY = 95;

    /**
     * A new, not yet written file in the shared pictures folder, so the gallery can show the photo.
     */
    public static File createPhotoFile(Context context) {
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The result of mkdirs is not checked; it also returns false when the folder already
        // exists.
        directory.mkdirs();
        // The name comes from the millisecond clock, so two calls within one millisecond get the
        // same path.
        return new File(directory, "DermoSun_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * A new, not yet written file in the app's external cache, which other apps can read.
     */
    public static File createTempImage(Context context) {
        File directory = context.getExternalCacheDir();
        directory.mkdirs();
        // System.nanoTime changes even between calls made close together; here it only tells files
        // apart and is not read as a time.
        return new File(directory, "temp_" + System.nanoTime() + ".jpg");
    }

    public static void writeBytes(byte[] data, File file) {
        try {
            OutputStream out = new FileOutputStream(file);
            // The finally block closes the file even when write throws. An IOException from either
            // step is caught below and only logged, so the caller is not told.
            try {
                out.write(data);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Timber.e(e, "Could not write %s", file);
        }
    }

    public static void copyUriToFile(Context context, Uri uri, File file) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        // openInputStream can return null, which is turned into an IOException so the caller has a
        // single failure path.
        if (in == null) {
            throw new IOException("Can't open " + uri);
        }
        // copy closes the input stream whether or not the copy succeeds.
        copy(in, file);
    }

    /**
     * The copy is a new temp image; a failed copy is shown to the user.
     */
    public static File copyToTempFile(Context context, File file) {
        File copy = createTempImage(context);
        try {
            // A missing source throws FileNotFoundException before copy starts; otherwise copy
            // closes the stream.
            copy(new FileInputStream(file), copy);
        } catch (IOException e) {
            ExceptionHandling.showIoError(context, e);
        }
        // The file is returned in both cases; after a failure it may hold nothing or only part of
        // the data.
        return copy;
    }

    /**
     * Turns the pixels as the EXIF orientation says, so viewers that ignore EXIF show the photo
     * upright. The rewritten JPEG carries no EXIF.
     */
    public static void applyExifRotation(File file) {
        int degrees;
        try {
            int orientation = new ExifInterface(file.getAbsolutePath())
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations are handled. NORMAL, a missing tag and the flipped
            // orientations return without touching the file.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                default:
                    return;
            }
        } catch (IOException e) {
            Timber.e(e, "Could not read EXIF of %s", file);
            return;
        }
        // The matrix turns the image about the origin, and createBitmap with a matrix moves the
        // result back into positive coordinates, so no translation is needed.
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        transform(file, matrix);
    }

    /**
     * Crops the centre square, the part that the cropped camera preview showed.
     */
    public static void createThumbnail(File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // extractThumbnail scales the image to cover size x size and crops the excess around the
        // centre. With size set to the shorter side the scale is 1, e.g. 4000x3000 keeps its
        // middle 3000x3000.
        write(ThumbnailUtils.extractThumbnail(bitmap, size, size), file);
    }

    /**
     * Front-camera shots are mirrored back to how the preview showed them.
     */
    public static void mirrorHorizontally(File file) {
        Matrix matrix = new Matrix();
        // Scaling x by -1 swaps left and right; createBitmap then moves the flipped image back
        // into view.
        matrix.preScale(-1, 1);
        transform(file, matrix);
    }

    private static void transform(File file, Matrix matrix) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        // With filter set to true, createBitmap interpolates pixels while applying the matrix.
        write(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true), file);
    }

    /**
     * Package-private so ForecastPhotoRenderer writes its combined bitmap with the same
     * JPEG_QUALITY.
     */
    static void write(Bitmap bitmap, File file) {
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Timber.e(e, "Could not write %s", file);
        }
    }

    /**
     * The outer finally closes the input even when the output can't be opened, and the inner one
     * closes the output after a failed write. Errors still propagate to the caller.
     */
    private static void copy(InputStream in, File file) throws IOException {
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                // Copies in 8 KiB chunks. read may fill less than the buffer, so only count bytes
                // are written, and -1 marks the end of the stream.
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    private ImageHelper() {}
}
