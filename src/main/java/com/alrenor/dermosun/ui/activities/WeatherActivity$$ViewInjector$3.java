package com.alrenor.dermosun.ui.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a click on the share photo button to sharePhoto; the base class drops rapid repeats.
 */
class WeatherActivity$$ViewInjector$3 extends DebouncingOnClickListener {
  final WeatherActivity$$ViewInjector injector;
  final WeatherActivity activity;

  WeatherActivity$$ViewInjector$3(WeatherActivity$$ViewInjector injector, WeatherActivity activity) {
    this.injector = injector;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.sharePhoto();
  }
}
