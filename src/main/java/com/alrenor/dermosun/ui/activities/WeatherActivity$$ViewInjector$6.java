package com.alrenor.dermosun.ui.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a click on the placeholder button to requestWeatherUpdate, which ignores it until a
 * location exists.
 */
class WeatherActivity$$ViewInjector$6 extends DebouncingOnClickListener {
  final WeatherActivity$$ViewInjector injector;
  final WeatherActivity activity;

  WeatherActivity$$ViewInjector$6(WeatherActivity$$ViewInjector injector, WeatherActivity activity) {
    this.injector = injector;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.requestWeatherUpdate();
  }
}
