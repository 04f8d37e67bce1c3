/*
 * Renders a drawable into a new ARGB bitmap in which every visible pixel takes one colour.
 */
package com.alrenor.dermosun.helpers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/**
 * Paints an icon in one colour, keeping its shape.
 */
public final class TintImage {

    /**
     * The drawable is mutated first, so other users of the same resource keep their colours.
     */
    public static Bitmap tint(Drawable drawable, int color) {
        Drawable icon = drawable.mutate();
        // A drawable with no intrinsic size reports -1, and createBitmap rejects sizes below 1, so
        // each side is at least one pixel.
        int width = Math.max(icon.getIntrinsicWidth(), 1);
        int height = Math.max(icon.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, width, height);
        // SRC_IN keeps the icon's alpha and takes the given colour, so the shape survives while
        // the icon's own colours are replaced.
        icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        icon.draw(canvas);
        return bitmap;
    }

    private TintImage() {}
}
