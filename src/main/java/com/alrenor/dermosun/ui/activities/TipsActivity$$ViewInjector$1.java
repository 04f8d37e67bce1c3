package com.alrenor.dermosun.ui.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Skin type button listener. Debouncing drops repeat clicks until the next frame, then calls
 * changeSkinType.
 */
class TipsActivity$$ViewInjector$1 extends DebouncingOnClickListener {
    final TipsActivity$$ViewInjector injector;
    final TipsActivity activity;
    TipsActivity$$ViewInjector$1(TipsActivity$$ViewInjector injector, TipsActivity activity) {
        this.injector = injector;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.changeSkinType();
    }
}
