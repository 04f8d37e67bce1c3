package com.alrenor.dermosun.ui.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Gallery button listener. Debouncing drops repeat clicks until the next frame, then calls
 * pickPhotoFromGallery.
 */
class TakePhotoActivity$$ViewInjector$4 extends DebouncingOnClickListener {
    final TakePhotoActivity$$ViewInjector injector;
    final TakePhotoActivity activity;
    TakePhotoActivity$$ViewInjector$4(TakePhotoActivity$$ViewInjector injector, TakePhotoActivity activity) {
        this.injector = injector;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.pickPhotoFromGallery();
    }
}
