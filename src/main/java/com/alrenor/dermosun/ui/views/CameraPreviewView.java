/*
 * Shows a Camera preview on its own surface. setCamera points the camera at the surface holder and
 * starts the preview, and each surfaceChanged stops and restarts the preview on the same holder. A
 * failure to attach shows the camera error message.
 */
package com.alrenor.dermosun.ui.views;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alrenor.dermosun.R;
import com.alrenor.dermosun.helpers.ExceptionHandling;

import java.io.IOException;

public class CameraPreviewView extends SurfaceView implements SurfaceHolder.Callback {
	private SurfaceHolder holder;
	private Camera camera;


	public CameraPreviewView(Context context) {
		super(context);
		// Registering as the callback is what makes surfaceChanged run when the surface size or
		// format changes.
		holder = getHolder();
		holder.addCallback(this);
	}


	public void setCamera(Camera camera) {
		this.camera = camera;
		try {
			this.camera.setPreviewDisplay(getHolder());
			this.camera.startPreview();
		} catch (IOException e) {
			ExceptionHandling.showErrorResource(getContext(), R.string.camera_error);
		}
	}


	@Override
	public void surfaceCreated(SurfaceHolder holder) {

	}


	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		// Preview can not be started if no surface is available
		if (this.holder.getSurface() == null)
			return;

		// Stopping first allows the display to be reattached and the preview restarted for the new
		// surface size or format.
		try {
			this.camera.stopPreview();
		} catch (Exception e) {
			// Tried to stop a non-existent preview
		}

		try {
			camera.setPreviewDisplay(this.holder);
			camera.startPreview();
		} catch (Exception e) {
			ExceptionHandling.showErrorResource(getContext(), R.string.camera_error);
		}
	}


	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

}
