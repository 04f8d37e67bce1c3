/*
 * Binds the take-photo screen's views to its activity's fields and routes four button clicks to
 * its methods. The parent binder runs first, then each view is looked up by id, cast to its
 * field's type and stored. The camera, switch, flash and gallery buttons also get click listeners
 * that call the matching activity method. reset undoes the binding by clearing every field set
 * here.
 */
package com.alrenor.dermosun.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.alrenor.dermosun.R;
import com.alrenor.dermosun.ui.views.CroppedCameraPreviewView;

public class TakePhotoActivity$$ViewInjector<T extends TakePhotoActivity> extends ParentActivity$$ViewInjector<T> {
    @Override
    public void inject(Finder finder, T target, Object source) {
        // The parent's views are bound before this screen's, so inherited fields are ready as
        // well.
        super.inject(finder, target, source);
        // findRequiredView throws if the id is missing from the layout, and the description string
        // names the field in that error.
        target.cameraPreview = finder.<CroppedCameraPreviewView>castView(finder.<View>findRequiredView(source, R.id.camera_preview, "field 'cameraPreview'"), R.id.camera_preview, "field 'cameraPreview'");
        target.forecastPhotoPreviewImage = finder.<ImageView>castView(finder.<View>findRequiredView(source, R.id.forecast_photo_preview, "field 'forecastPhotoPreviewImage'"), R.id.forecast_photo_preview, "field 'forecastPhotoPreviewImage'");
        // One lookup serves both the field and the click listener, which is why its description
        // names both.
        View view = finder.findRequiredView(source, R.id.camera_button, "field 'cameraButton' and method 'takePhoto'");
        target.cameraButton = finder.<ImageButton>castView(view, R.id.camera_button, "field 'cameraButton'");
        // The debouncing listener drops a repeat click that arrives before the previous one
        // finishes, so a double tap starts only one capture.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.takePhoto();
            }
        });
        view = finder.findRequiredView(source, R.id.camera_switch_button, "field 'cameraSwitchButton' and method 'switchCamera'");
        target.cameraSwitchButton = finder.<ImageButton>castView(view, R.id.camera_switch_button, "field 'cameraSwitchButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.switchCamera();
            }
        });
        view = finder.findRequiredView(source, R.id.camera_flash_button, "field 'cameraFlashButton' and method 'toggleFlash'");
        target.cameraFlashButton = finder.<ImageButton>castView(view, R.id.camera_flash_button, "field 'cameraFlashButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.toggleFlash();
            }
        });
        view = finder.findRequiredView(source, R.id.gallery_button, "field 'galleryButton' and method 'pickPhotoFromGallery'");
        target.galleryButton = finder.<Button>castView(view, R.id.gallery_button, "field 'galleryButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.pickPhotoFromGallery();
            }
        });
    }

    @Override
    public void reset(T activity) {
        // Clearing the parent's fields first and then this screen's own means no view reference
        // outlives the binding.
        super.reset(activity);
        activity.cameraPreview = null;
        activity.forecastPhotoPreviewImage = null;
        activity.cameraButton = null;
        activity.cameraSwitchButton = null;
        activity.cameraFlashButton = null;
        activity.galleryButton = null;
    }
}
