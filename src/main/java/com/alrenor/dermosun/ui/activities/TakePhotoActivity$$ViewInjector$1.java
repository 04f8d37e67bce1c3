package com.alrenor.dermosun.ui.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Capture button listener. Debouncing drops repeat clicks until the next frame, then calls
 * takePhoto.
 */
class TakePhotoActivity$$ViewInjector$1 extends DebouncingOnClickListener {
    final TakePhotoActivity$$ViewInjector injector;
    final TakePhotoActivity activity;
    TakePhotoActivity$$ViewInjector$1(TakePhotoActivity$$ViewInjector injector, TakePhotoActivity activity) {
        this.injector = injector;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.takePhoto();
    }
}
