/*
 * Copies four views out of a forecast hour row into the matching fields of its view holder, and
 * clears them again on reset.
 */
package com.alrenor.dermosun.ui.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.alrenor.dermosun.R;

public class ForecastHourAdapter$ForecastHourViewHolder$$ViewInjector<T extends ForecastHourAdapter$ForecastHourViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each lookup carries the field name, so a missing id or a wrong view type is reported against
   * that field. The two text views are cast to TextView, while tipView and barView are kept as
   * plain views.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.forecast_hour_uvi, "field 'uviText'");
    target.uviText = finder.castView(view, R.id.forecast_hour_uvi, "field 'uviText'");
    view = finder.findRequiredView(source, R.id.forecast_hour_tip, "field 'tipView'");
    target.tipView = view;
    view = finder.findRequiredView(source, R.id.forecast_hour_bar, "field 'barView'");
    target.barView = view;
    view = finder.findRequiredView(source, R.id.forecast_hour_time, "field 'timeText'");
    target.timeText = finder.castView(view, R.id.forecast_hour_time, "field 'timeText'");
  }

  @Override public void reset(T target) {
    target.uviText = null;
    target.tipView = null;
    target.barView = null;
    target.timeText = null;
  }
}
