/*
 * Binds the six child views of a WeekdayForecastView to its fields by resource id, and nulls them
 * in reset. These are the weather image, the day, the temperature, the SPF label and value, and
 * the UV index. Each one is a required lookup in source followed by a cast to the field's type.
 */
package com.alrenor.dermosun.ui.views;

import android.view.View;

import butterknife.ButterKnife;

import com.alrenor.dermosun.R;

public class WeekdayForecastView$$ViewInjector<T extends WeekdayForecastView>
    implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup.
        View view;
        // findRequiredView throws when the id is absent, so a layout missing any of these six
        // views fails here instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.forecast_weekday_weather, "field 'weatherImage'");
        target.weatherImage = finder.castView(view, R.id.forecast_weekday_weather, "field 'weatherImage'");
        view = finder.findRequiredView(source, R.id.forecast_weekday_day, "field 'dayText'");
        target.dayText = finder.castView(view, R.id.forecast_weekday_day, "field 'dayText'");
        view = finder.findRequiredView(source, R.id.forecast_weekday_temperature, "field 'temperatureText'");
        target.temperatureText = finder.castView(view, R.id.forecast_weekday_temperature, "field 'temperatureText'");
        view = finder.findRequiredView(source, R.id.forecast_weekday_spf_label, "field 'spfLabel'");
        target.spfLabel = finder.castView(view, R.id.forecast_weekday_spf_label, "field 'spfLabel'");
        view = finder.findRequiredView(source, R.id.forecast_weekday_spf, "field 'spfText'");
        target.spfText = finder.castView(view, R.id.forecast_weekday_spf, "field 'spfText'");
        view = finder.findRequiredView(source, R.id.forecast_weekday_uvi, "field 'uviText'");
        target.uviText = finder.castView(view, R.id.forecast_weekday_uvi, "field 'uviText'");
    }

    /**
     * Drops all six references, leaving the target with none of the injected views.
     */
    public void reset(T target) {
        target.weatherImage = null;
        target.dayText = null;
        target.temperatureText = null;
        target.spfLabel = null;
        target.spfText = null;
        target.uviText = null;
    }
}
