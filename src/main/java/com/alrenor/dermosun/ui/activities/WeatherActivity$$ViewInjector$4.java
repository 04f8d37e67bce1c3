package com.alrenor.dermosun.ui.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a click on the location description text to locationSearch, like the placeholder
 * listener.
 */
class WeatherActivity$$ViewInjector$4 extends DebouncingOnClickListener {
  final WeatherActivity$$ViewInjector injector;
  final WeatherActivity activity;

  WeatherActivity$$ViewInjector$4(WeatherActivity$$ViewInjector injector, WeatherActivity activity) {
    this.injector = injector;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.locationSearch();
  }
}
