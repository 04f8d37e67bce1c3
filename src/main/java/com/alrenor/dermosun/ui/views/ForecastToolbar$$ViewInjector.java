/*
 * Binds six toolbar views by id to the fields of ForecastToolbar, and reset clears those fields.
 */
package com.alrenor.dermosun.ui.views;

import android.view.View;

import butterknife.ButterKnife;

import com.alrenor.dermosun.R;

public class ForecastToolbar$$ViewInjector<T extends ForecastToolbar> implements ButterKnife.Injector<T> {
  /**
   * A missing id or a view of the wrong type is reported against the field named in the
   * description. weatherImage is cast to an image view, spfCaption to a linear layout and the rest
   * to text views.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.forecast_toolbar_location, "field 'locationText'");
    target.locationText = finder.castView(view, R.id.forecast_toolbar_location, "field 'locationText'");
    view = finder.findRequiredView(source, R.id.forecast_toolbar_uvi, "field 'uviText'");
    target.uviText = finder.castView(view, R.id.forecast_toolbar_uvi, "field 'uviText'");
    view = finder.findRequiredView(source, R.id.forecast_toolbar_temperature, "field 'temperatureText'");
    target.temperatureText = finder.castView(view, R.id.forecast_toolbar_temperature, "field 'temperatureText'");
    view = finder.findRequiredView(source, R.id.forecast_toolbar_weather, "field 'weatherImage'");
    target.weatherImage = finder.castView(view, R.id.forecast_toolbar_weather, "field 'weatherImage'");
    view = finder.findRequiredView(source, R.id.forecast_toolbar_spf_caption, "field 'spfCaption'");
    target.spfCaption = finder.castView(view, R.id.forecast_toolbar_spf_caption, "field 'spfCaption'");
    view = finder.findRequiredView(source, R.id.forecast_toolbar_spf, "field 'spfText'");
    target.spfText = finder.castView(view, R.id.forecast_toolbar_spf, "field 'spfText'");
  }

  @Override public void reset(T target) {
    target.locationText = null;
    target.uviText = null;
    target.temperatureText = null;
    target.weatherImage = null;
    target.spfCaption = null;
    target.spfText = null;
  }
}
