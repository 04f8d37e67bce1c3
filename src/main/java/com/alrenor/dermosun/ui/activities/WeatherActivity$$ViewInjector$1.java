package com.alrenor.dermosun.ui.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a click on the placeholder location text to locationSearch; the base class drops rapid
 * repeats.
 */
class WeatherActivity$$ViewInjector$1 extends DebouncingOnClickListener {
  final WeatherActivity$$ViewInjector injector;
  final WeatherActivity activity;

  WeatherActivity$$ViewInjector$1(WeatherActivity$$ViewInjector injector, WeatherActivity activity) {
    this.injector = injector;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.locationSearch();
  }
}
