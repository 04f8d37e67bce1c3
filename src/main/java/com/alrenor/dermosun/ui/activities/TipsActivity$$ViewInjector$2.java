package com.alrenor.dermosun.ui.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Shop button listener. Debouncing drops repeat clicks until the next frame, then calls
 * goShopping.
 */
class TipsActivity$$ViewInjector$2 extends DebouncingOnClickListener {
    final TipsActivity$$ViewInjector injector;
    final TipsActivity activity;
    TipsActivity$$ViewInjector$2(TipsActivity$$ViewInjector injector, TipsActivity activity) {
        this.injector = injector;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.goShopping();
    }
}
