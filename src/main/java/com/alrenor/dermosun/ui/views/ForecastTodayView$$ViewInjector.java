/*
 * Binds seven views of the today forecast layout, found by id, to the matching fields of
 * ForecastTodayView; reset sets each of those fields back to null.
 */
package com.alrenor.dermosun.ui.views;

import android.view.View;

import butterknife.ButterKnife;

import com.alrenor.dermosun.R;

public class ForecastTodayView$$ViewInjector<T extends ForecastTodayView> implements ButterKnife.Injector<T> {
  /**
   * Each required lookup carries the field name, so a missing id, or a view of the wrong type when
   * cast, is reported against that field. Casts follow the field types: text views, an image view
   * for weatherImage and a linear layout for spfCaption.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.location_description_text, "field 'locationDescriptionText'");
    target.locationDescriptionText = finder.castView(view, R.id.location_description_text, "field 'locationDescriptionText'");
    view = finder.findRequiredView(source, R.id.forecast_today_uvi, "field 'uviText'");
    target.uviText = finder.castView(view, R.id.forecast_today_uvi, "field 'uviText'");
    view = finder.findRequiredView(source, R.id.forecast_today_uvi_level, "field 'uviLevelText'");
    target.uviLevelText = finder.castView(view, R.id.forecast_today_uvi_level, "field 'uviLevelText'");
    view = finder.findRequiredView(source, R.id.forecast_today_temperature, "field 'temperatureText'");
    target.temperatureText = finder.castView(view, R.id.forecast_today_temperature, "field 'temperatureText'");
    view = finder.findRequiredView(source, R.id.forecast_today_weather, "field 'weatherImage'");
    target.weatherImage = finder.castView(view, R.id.forecast_today_weather, "field 'weatherImage'");
    view = finder.findRequiredView(source, R.id.forecast_today_spf_caption, "field 'spfCaption'");
    target.spfCaption = finder.castView(view, R.id.forecast_today_spf_caption, "field 'spfCaption'");
    view = finder.findRequiredView(source, R.id.forecast_today_spf, "field 'spfText'");
    target.spfText = finder.castView(view, R.id.forecast_today_spf, "field 'spfText'");
  }

  /**
   * Clearing the fields releases this holder's references to the inflated views.
   */
  @Override public void reset(T target) {
    target.locationDescriptionText = null;
    target.uviText = null;
    target.uviLevelText = null;
    target.temperatureText = null;
    target.weatherImage = null;
    target.spfCaption = null;
    target.spfText = null;
  }
}
