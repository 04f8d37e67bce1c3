/*
 * Binds the weather screen's views to the matching fields of a WeatherActivity and hooks six of
 * those views' clicks to its action methods. inject looks up each id in the source and casts the
 * view into its field, and for clickable views it attaches a listener that calls the target. reset
 * later clears the fields again. The parent injector runs first in both methods, so the fields
 * inherited from ParentActivity are handled alongside these.
 */
package com.alrenor.dermosun.ui.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alrenor.dermosun.R;

/**
 * Generic over T so any subclass of WeatherActivity can reuse this binding; the superclass
 * injector covers the ParentActivity part of the target.
 */
public class WeatherActivity$$ViewInjector<T extends WeatherActivity> extends ParentActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Parent bindings are done before this class's own lookups, so a missing inherited view fails
    // before any of these fields are set.
    super.inject(finder, target, source);

    // One local is reused for every lookup, and each listener is attached to whatever view it
    // holds at that moment, so each setOnClickListener must directly follow the lookup of its own
    // id.
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted description names
    // the field or method in that failure; castView then casts to the field's declared type.
    view = finder.findRequiredView(source, R.id.forecast_placeholder, "field 'forecastPlaceholder'");
    target.forecastPlaceholder = finder.castView(view, R.id.forecast_placeholder, "field 'forecastPlaceholder'");
    view = finder.findRequiredView(source, R.id.forecast_placeholder_location, "field 'forecastPlaceholderLocation' and method 'locationSearch'");
    target.forecastPlaceholderLocation = finder.castView(view, R.id.forecast_placeholder_location, "field 'forecastPlaceholderLocation'");
    // The listener goes on the same view just stored in forecastPlaceholderLocation, which is
    // bound both as a field and as a click target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        // target is final so the anonymous listener can capture it and call the activity when the
        // click is handled.
        target.locationSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.forecast_toolbar, "field 'forecastToolbar'");
    target.forecastToolbar = finder.castView(view, R.id.forecast_toolbar, "field 'forecastToolbar'");
    view = finder.findRequiredView(source, R.id.forecast_container, "field 'forecastContainer'");
    target.forecastContainer = finder.castView(view, R.id.forecast_container, "field 'forecastContainer'");
    view = finder.findRequiredView(source, R.id.nav_bar, "field 'navBar'");
    target.navBar = finder.castView(view, R.id.nav_bar, "field 'navBar'");
    view = finder.findRequiredView(source, R.id.forecast_today, "field 'forecastTodayView'");
    target.forecastTodayView = finder.castView(view, R.id.forecast_today, "field 'forecastTodayView'");
    view = finder.findRequiredView(source, R.id.forecast_today_hours, "field 'forecastTodayHoursView'");
    target.forecastTodayHoursView = finder.castView(view, R.id.forecast_today_hours, "field 'forecastTodayHoursView'");
    view = finder.findRequiredView(source, R.id.forecast_week, "field 'forecastWeekLayout'");
    target.forecastWeekLayout = finder.castView(view, R.id.forecast_week, "field 'forecastWeekLayout'");
    view = finder.findRequiredView(source, R.id.location_search_view, "field 'locationSearchView'");
    target.locationSearchView = finder.castView(view, R.id.location_search_view, "field 'locationSearchView'");
    view = finder.findRequiredView(source, R.id.tips_btn, "field 'tipsButton' and method 'openTips'");
    target.tipsButton = finder.castView(view, R.id.tips_btn, "field 'tipsButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.openTips();
      }
    });
    view = finder.findRequiredView(source, R.id.tips_btn_text, "field 'tipsButtonText'");
    target.tipsButtonText = finder.castView(view, R.id.tips_btn_text, "field 'tipsButtonText'");
    view = finder.findRequiredView(source, R.id.tips_btn_icon, "field 'tipsButtonIcon'");
    target.tipsButtonIcon = finder.castView(view, R.id.tips_btn_icon, "field 'tipsButtonIcon'");
    // Views bound only for clicks get no field, so reset leaves them untouched.
    view = finder.findRequiredView(source, R.id.share_photo_btn, "method 'sharePhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.sharePhoto();
      }
    });
    // A second view also opens the location search, alongside the placeholder location text bound
    // above.
    view = finder.findRequiredView(source, R.id.location_description_text, "method 'locationSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.locationSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.location_lookup_btn, "method 'requestLocationLookup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.requestLocationLookup();
      }
    });
    view = finder.findRequiredView(source, R.id.forecast_placeholder_button, "method 'requestWeatherUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.requestWeatherUpdate();
      }
    });
  }

  /**
   * Only the twelve field references are cleared; the click listeners stay on the views and still
   * hold target.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.forecastPlaceholder = null;
    target.forecastPlaceholderLocation = null;
    target.forecastToolbar = null;
    target.forecastContainer = null;
    target.navBar = null;
    target.forecastTodayView = null;
    target.forecastTodayHoursView = null;
    target.forecastWeekLayout = null;
    target.locationSearchView = null;
    target.tipsButton = null;
    target.tipsButtonText = null;
    target.tipsButtonIcon = null;
  }
}
