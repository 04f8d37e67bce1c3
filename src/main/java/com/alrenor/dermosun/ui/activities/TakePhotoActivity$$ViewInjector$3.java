package com.alrenor.dermosun.ui.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Flash button listener. Debouncing drops repeat clicks until the next frame, then calls
 * toggleFlash.
 */
class TakePhotoActivity$$ViewInjector$3 extends DebouncingOnClickListener {
    final TakePhotoActivity$$ViewInjector injector;
    final TakePhotoActivity activity;
    TakePhotoActivity$$ViewInjector$3(TakePhotoActivity$$ViewInjector injector, TakePhotoActivity activity) {
        this.injector = injector;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.toggleFlash();
    }
}
