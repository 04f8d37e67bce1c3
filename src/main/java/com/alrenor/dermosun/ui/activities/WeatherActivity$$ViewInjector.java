package com.alrenor.dermosun.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alrenor.dermosun.R;
import com.alrenor.dermosun.ui.views.ForecastTodayView;
import com.alrenor.dermosun.ui.views.ForecastToolbar;
import com.alrenor.dermosun.ui.views.LocationSearchView;

public class WeatherActivity$$ViewInjector<T extends WeatherActivity> extends ParentActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The parent's bindings run first, so its fields are set before this activity's own.
    super.inject(finder, target, source);

    // Reused for every lookup, so each listener has to be attached before view is reassigned.
    View view;
    view = (View) finder.findRequiredView(source, R.id.forecast_placeholder, "field 'forecastPlaceholder'");
    target.forecastPlaceholder = (ViewGroup) finder.castView(view, R.id.forecast_placeholder, "field 'forecastPlaceholder'");
    view = (View) finder.findRequiredView(source, R.id.forecast_placeholder_location, "field 'forecastPlaceholderLocation' and method 'locationSearch'");
    target.forecastPlaceholderLocation = (TextView) finder.castView(view, R.id.forecast_placeholder_location, "field 'forecastPlaceholderLocation'");
    // Forwards a click on the placeholder location text to locationSearch; the base class drops
    // rapid repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.locationSearch();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.forecast_toolbar, "field 'forecastToolbar'");
    target.forecastToolbar = (ForecastToolbar) finder.castView(view, R.id.forecast_toolbar, "field 'forecastToolbar'");
    view = (View) finder.findRequiredView(source, R.id.forecast_container, "field 'forecastContainer'");
    target.forecastContainer = (ScrollView) finder.castView(view, R.id.forecast_container, "field 'forecastContainer'");
    view = (View) finder.findRequiredView(source, R.id.nav_bar, "field 'navBar'");
    target.navBar = (LinearLayout) finder.castView(view, R.id.nav_bar, "field 'navBar'");
    view = (View) finder.findRequiredView(source, R.id.forecast_today, "field 'forecastTodayView'");
    target.forecastTodayView = (ForecastTodayView) finder.castView(view, R.id.forecast_today, "field 'forecastTodayView'");
    view = (View) finder.findRequiredView(source, R.id.forecast_today_hours, "field 'forecastTodayHoursView'");
    target.forecastTodayHoursView = (RecyclerView) finder.castView(view, R.id.forecast_today_hours, "field 'forecastTodayHoursView'");
    view = (View) finder.findRequiredView(source, R.id.forecast_week, "field 'forecastWeekLayout'");
    target.forecastWeekLayout = (LinearLayout) finder.castView(view, R.id.forecast_week, "field 'forecastWeekLayout'");
    view = (View) finder.findRequiredView(source, R.id.location_search_view, "field 'locationSearchView'");
    target.locationSearchView = (LocationSearchView) finder.castView(view, R.id.location_search_view, "field 'locationSearchView'");
    view = (View) finder.findRequiredView(source, R.id.tips_btn, "field 'tipsButton' and method 'openTips'");
    target.tipsButton = (LinearLayout) finder.castView(view, R.id.tips_btn, "field 'tipsButton'");
    // Forwards a click on the tips button to openTips; the base class drops rapid repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.openTips();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tips_btn_text, "field 'tipsButtonText'");
    target.tipsButtonText = (TextView) finder.castView(view, R.id.tips_btn_text, "field 'tipsButtonText'");
    view = (View) finder.findRequiredView(source, R.id.tips_btn_icon, "field 'tipsButtonIcon'");
    target.tipsButtonIcon = (ImageView) finder.castView(view, R.id.tips_btn_icon, "field 'tipsButtonIcon'");
    // These views carry only a click method, so no field is set for them and reset has nothing of
    // theirs to clear.
    view = (View) finder.findRequiredView(source, R.id.share_photo_btn, "method 'sharePhoto'");
    // Forwards a click on the share photo button to sharePhoto; the base class drops rapid repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.sharePhoto();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.location_description_text, "method 'locationSearch'");
    // Forwards a click on the location description text to locationSearch, like the placeholder
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.locationSearch();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.location_lookup_btn, "method 'requestLocationLookup'");
    // Forwards a click on the location lookup button to requestLocationLookup; the base class drops
    // rapid repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.requestLocationLookup();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.forecast_placeholder_button, "method 'requestWeatherUpdate'");
    // Forwards a click on the placeholder button to requestWeatherUpdate, which ignores it until a
    // location exists.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.requestWeatherUpdate();
      }
    });
  }

  /**
   * This must null exactly the fields that inject sets. Listeners stay on their views.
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
