package com.alrenor.dermosun.ui.views;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.ViewGroup;

import timber.log.Timber;

/**
 * Square frame that centers the camera preview inside it and crops whatever overflows.
 */
public class CroppedCameraPreviewView extends ViewGroup {
	private CameraPreviewView preview;
	private Camera camera;
	private int cropOffset = 0;


	public CroppedCameraPreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		preview = new CameraPreviewView(context);
		addView(preview);
	}


	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Nothing is laid out until setCamera supplies a camera.
		if (preview != null && camera != null) {
			// Calculate size
			Camera.Size size = camera.getParameters().getPreviewSize();
			Timber.d("Full picture size: %s %s", size.width, size.height);

			// The preview height is laid out horizontally and its width vertically
			int w = size.height;
			int h = size.width;
			int maxSize = getMeasuredHeight();
			// Keep aspect ratio
			// Resize so that the view will be covered by the camera preview
			if (w < maxSize || h < maxSize) {
				// Example: a 640x480 preview gives w 480, h 640. With maxSize 720 the scale is
				// 1.5, so w becomes 720, h 960, and offsetY 120.
				float scaleX = (float)maxSize / w;
				float scaleY = (float)maxSize / h;
				float scale = scaleX > scaleY ? scaleX : scaleY;
				// The compound assignment truncates the scaled size to an int.
				w *= scale;
				h *= scale;
			}

			// Calculate offset
			int offsetX = (w - maxSize) / 2;
			// cropOffset shifts the preview right by the side padding from onMeasure, which runs
			// before layout.
			int offsetY = (h - maxSize) / 2;

			// Layout the preview
			preview.layout(-offsetX + cropOffset, -offsetY, w + cropOffset - offsetX, h - offsetY);
		}
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Make view square by trimming the sides of a wider view
		// All sizes are in device pixels
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int w, h, pad;
		w = getMeasuredWidth();
		h = getMeasuredHeight();
		// Example: 1080x720 keeps its size with 180 px padding on each side; 720x1080 becomes
		// 720x720 with no padding.
		if (w >= h) {
			pad = Math.round((float)(w - h) / 2);
		}
		else {
			pad = 0;
			h = w;
		}
		setMeasuredDimension(w, h);
		setPadding(pad, 0, pad, 0);
		cropOffset = pad;
		Timber.d("Cropped picture view size: %s %s", w, h);
	}


	public void setCamera(Camera camera) {
		this.camera = camera;
		preview.setCamera(camera);
		invalidate();
		requestLayout();
	}

}
