/*
 * Drives the UV weather screen. On resume it shows a loading placeholder, restores the location
 * and forecast from preferences, and either re-posts a cached up-to-date forecast on the bus or
 * asks WeatherService for a new one. Bus events bring back results: onForecastReceived fills every
 * view through showForecast, onForecastErrorReceived reports the error, and onNewLocation restarts
 * the fetch. The location and forecast fields are the shared state: fetchForecast needs a
 * location, while showForecast, openTips and sharePhoto need a forecast. A scroll listener slides
 * the coloured toolbar in once the content is scrolled past a threshold.
 */
package com.alrenor.dermosun.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alrenor.dermosun.R;
import com.alrenor.dermosun.events.ForecastErrorEvent;
import com.alrenor.dermosun.events.ForecastReceivedEvent;
import com.alrenor.dermosun.events.NewLocationEvent;
import com.alrenor.dermosun.events.RequestLocationLookupEvent;
import com.alrenor.dermosun.helpers.ExceptionHandling;
import com.alrenor.dermosun.helpers.LanguageHelper;
import com.alrenor.dermosun.helpers.Preconditions;
import com.alrenor.dermosun.helpers.PreferencesHelper;
import com.alrenor.dermosun.models.Forecast;
import com.alrenor.dermosun.models.ForecastLocation;
import com.alrenor.dermosun.models.UVI;
import com.alrenor.dermosun.models.WeekForecast;
import com.alrenor.dermosun.services.WeatherService;
import com.alrenor.dermosun.ui.adapters.ForecastHourAdapter;
import com.alrenor.dermosun.ui.views.ForecastTodayView;
import com.alrenor.dermosun.ui.views.ForecastToolbar;
import com.alrenor.dermosun.ui.views.LocationSearchView;
import com.alrenor.dermosun.ui.views.WeekdayForecastView;
import com.squareup.otto.Subscribe;

import timber.log.Timber;

@SuppressWarnings("unused")
public class WeatherActivity extends ParentActivity implements ViewTreeObserver.OnScrollChangedListener {
    /**
     * The view fields are package-private because the generated injector in this package assigns
     * them directly.
     */
    ViewGroup forecastPlaceholder;
    TextView forecastPlaceholderLocation;
    ForecastToolbar forecastToolbar;
    ScrollView forecastContainer;
    LinearLayout navBar;
    ForecastTodayView forecastTodayView;
    RecyclerView forecastTodayHoursView;
    LinearLayout forecastWeekLayout;
    LinearLayout tipsButton;
    TextView tipsButtonText;
    ImageView tipsButtonIcon;
    LocationSearchView locationSearchView;

    private WeatherService weatherService;
    /**
     * Set only through showLocation and kept across resumes; null until the cache, a lookup or a
     * search provides one.
     */
    private ForecastLocation location;
    /**
     * Cleared to null while a fetch is in flight and set again by onForecastReceived.
     */
    private Forecast forecast;
    /**
     * Holds the dialog from the latest fetchForecast call; it stays referenced after dismissal, so
     * dismissProgress also checks isShowing.
     */
    private ProgressDialog progressDialog;

    /**
     * <p>Android lifecycle</p>
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);
        // Injection must come after setContentView so the ids resolve, and before the scroll
        // listener is added, because that call reads forecastContainer.
        ButterKnife.inject(this);

        weatherService = new WeatherService(this);

        forecastContainer.getViewTreeObserver().addOnScrollChangedListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationSearchView.clearLookup();
        // A dialog still showing is closed so it isn't left attached to a finishing activity.
        dismissProgress();
    }

    @Subscribe
    public void onForecastErrorReceived(ForecastErrorEvent event) {
        // The placeholder stays visible on error; only the progress dialog is removed.
        ExceptionHandling.showForecastError(this, event.getError());
        dismissProgress();
    }

    @Subscribe
    public void onForecastReceived(ForecastReceivedEvent event) {
        // Cached forecasts also arrive here, because loadCachedForecast posts them, so both paths
        // save and display through the same code.
        forecast = event.getForecast();
        PreferencesHelper.saveForecast(this, forecast);
        showForecast();
        dismissProgress();
    }

    @Subscribe
    public void onNewLocation(NewLocationEvent event) {
        // The placeholder is shown before fetching so the old forecast isn't displayed under the
        // new city name.
        showLocation(event.getLocation());
        showLoading();
        fetchForecast();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The order matters: loadCachedLocation must run first because loadCachedForecast decides
        // whether to fetch by reading the location field it sets.
        dismissProgress();
        showLoading();
        loadCachedLocation();
        loadCachedForecast();
    }

    /** Methods from the {@link ViewTreeObserver.OnScrollChangedListener} interface */

    @Override
    public void onScrollChanged() {
        // Example with threshold 100px and action bar 56px: scrollY 140 gives offset
        // min(round(40/2), 56) = 20, so translationY is -36 and the toolbar is partly slid in.
        // From scrollY 212 upward it sits fully at 0, and at 100 or below it is hidden.
        int scrollThreshold = Math.round(getResources().getDimension(R.dimen.forecast_toolbar_threshold));
        int actionBarHeight = getActionBarSize();

        // Attempt to recreate the same scroll behaviour that your standard ActionBar delivers.
        int scrollPosition = forecastContainer.getScrollY();
        if (scrollPosition > scrollThreshold) {
            forecastToolbar.setVisibility(View.VISIBLE);
            // Halving the overshoot makes the toolbar slide in at half the scroll speed, capped so
            // it never moves below its resting position.
            int toolbarOffset = Math.min(Math.round(((scrollPosition - scrollThreshold) / 2f)), actionBarHeight);
            forecastToolbar.setTranslationY(toolbarOffset - actionBarHeight);
        } else {
            forecastToolbar.setVisibility(View.GONE);
        }
    }

    /**
     * <p>Fetch a forecast</p>
     */

    private void loadCachedLocation() {
        ForecastLocation location = PreferencesHelper.loadLocation(this);
        if (location != null) {
            Timber.d("Got location from cache: %s", location);
            showLocation(location);
        } else {
            // With nothing cached, a lookup is requested over the bus; the location arrives later
            // through onNewLocation.
            requestLocationLookup();
        }
    }

    private void loadCachedForecast() {
        Forecast forecast = PreferencesHelper.loadForecast(this);
        // A stale cached forecast is ignored, so the screen never shows out-of-date UV data from
        // the cache.
        if (forecast != null && forecast.isUpToDate()) {
            Timber.d("Using a cached forecast.");
            bus.post(new ForecastReceivedEvent(forecast));
        }
        // fetch a new forecast
        else if (location != null) {
            fetchForecast();
        }
    }

    private void fetchForecast() {
        Preconditions.checkNotNull(location, "Cannot update weather without location.");
        // The location is persisted and the cached forecast wiped before requesting, so a failed
        // fetch can't leave the old forecast to be reused on the next resume.
        PreferencesHelper.saveLocation(this, location);
        PreferencesHelper.saveForecast(this, null);
        forecast = null;
        Timber.d("Fetching new weather forecast for: %s", location);
        final String languageCode = LanguageHelper.getLanguageCode();
        weatherService.requestForecast(languageCode, location.toCoordinateString());
        // The dialog is indeterminate and cancelable, so the user can dismiss it while the request
        // keeps running.
        progressDialog = ProgressDialog
                .show(this, "", getString(R.string.fetching_forecast), true, true);
    }

    /**
     * <p>Update views</p>
     */

    private void showLoading() {
        forecastPlaceholder.setVisibility(View.VISIBLE);
        forecastContainer.setVisibility(View.GONE);
        navBar.setVisibility(View.GONE);
        forecastToolbar.setVisibility(View.GONE);
        // Content mode does not restore a colour; showForecast sets the status bar colour from the
        // UV level instead.
        setStatusBarColorRes(R.color.background_placeholder);
    }

    private void showContent() {
        forecastPlaceholder.setVisibility(View.GONE);
        forecastContainer.setVisibility(View.VISIBLE);
        navBar.setVisibility(View.VISIBLE);
        forecastToolbar.setVisibility(View.VISIBLE);
    }

    private void showLocation(ForecastLocation location) {
        this.location = location;
        // location must be non-null here, since its city name is read immediately.
        forecastPlaceholderLocation.setText(this.location.getCity());
    }

    private void showForecast() {
        Preconditions.checkNotNull(forecast, "Cannot update info without a forecast.");
        final WeekForecast weekForecast = forecast.getWeekForecast();

        final UVI uvi = forecast.getCurrentUvi();
        // The UV level's colour is shared by the status bar, the toolbar and the today view
        // background.
        final int color = forecast.getUviLevel().getColor(this);
        setStatusBarColor(color);
        forecastToolbar.setBackgroundDrawable(new ColorDrawable(color));
        forecastTodayView.showForecast(forecast, location);
        forecastTodayView.setBackgroundDrawable(new ColorDrawable(color));

        // A fresh adapter and a horizontal layout manager are built on every call, replacing the
        // previous hour list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        forecastTodayHoursView.setAdapter(new ForecastHourAdapter(this, forecast));
        forecastTodayHoursView.setLayoutManager(linearLayoutManager);

        // Clearing first stops repeated forecasts from appending duplicate day rows.
        forecastWeekLayout.removeAllViews();
        final LayoutInflater layoutInflater = LayoutInflater.from(this);
        for ( WeekForecast.DayForecast dayForecast : weekForecast.getDayForecasts() ) {
            // Inflating with the parent but without attaching gives the row the parent's layout
            // params; it is then added explicitly before being bound.
            WeekdayForecastView weekdayForecastView = (WeekdayForecastView) layoutInflater
                    .inflate(R.layout.view_weekday_forecast, forecastWeekLayout, false);
            forecastWeekLayout.addView(weekdayForecastView);
            weekdayForecastView.bind(dayForecast);
        }

        forecastToolbar.showForecast(forecast, location);
        // A current UV index of 0 disables the tips button and dims its text and icon to 30%
        // opacity.
        if (uvi.getIndex() == 0) {
            tipsButton.setEnabled(false);
            tipsButtonText.setAlpha(0.3f);
            tipsButtonIcon.setAlpha(0.3f);
        } else {
            tipsButton.setEnabled(true);
            tipsButtonText.setAlpha(1.0f);
            tipsButtonIcon.setAlpha(1.0f);
        }
        // Content is revealed only after every view has been filled.
        showContent();
    }

    private void dismissProgress() {
        // isShowing guards against dismissing a dialog the user already cancelled.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private int getActionBarSize() {
        TypedValue tv = new TypedValue();
        // Resolves the theme's action bar height into pixels and throws if the theme does not
        // define the attribute.
        if (!getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            throw new IllegalStateException("Can't get actionBarSize attribute.");
        }
        return TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
    }

    /**
     * <p>Library click actions</p>
     */

    void openTips() {
        // Reached from the tips button, which stays disabled while no forecast is shown.
        Preconditions.checkNotNull(forecast, "Cannot see tips without a forecast");
        Intent tipsIntent = new Intent(this, TipsActivity.class);
        tipsIntent.putExtra(getString(R.string.tips_forecast_key), forecast);
        startActivity(tipsIntent);
    }

    void sharePhoto() {
        Preconditions.checkNotNull(forecast, "Cannot share with photo without a forecast");
        final Intent takePhotoIntent = new Intent(this, TakePhotoActivity.class);
        final String forecastKey = getString(R.string.share_forecast_key);
        final String locationKey = getString(R.string.share_location_key);
        takePhotoIntent.putExtra(forecastKey, forecast);
        // location may be null here if none has been set.
        takePhotoIntent.putExtra(locationKey, location);
        startActivity(takePhotoIntent);
    }

    void locationSearch() {
        locationSearchView.show();
    }

    void requestLocationLookup() {
        // The current location, possibly null, is posted with the request, and the search view is
        // closed.
        bus.post(new RequestLocationLookupEvent(location));
        locationSearchView.hide();
    }

    void requestWeatherUpdate() {
        // A tap on the placeholder's retry button is ignored until a location is known.
        if (location != null) {
            fetchForecast();
        }
    }

}
