/*
 * Shows a collapsible location search panel. Text typed into the search field waits 250 ms and, if
 * nothing newer arrives, goes to an autocomplete service, and the valid forecast locations it
 * returns fill the list below a lookup header row. Picking a result hides the panel and posts a
 * NewLocationEvent on the shared bus. On Lollipop and later, show and hide swap the activity's
 * status bar color, keeping the old color in savedStatusBarState. The open state is saved and
 * restored in a Bundle next to the superclass state.
 */
package com.alrenor.dermosun.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alrenor.dermosun.R;
import com.alrenor.dermosun.api.AutoCompleteService;
import com.alrenor.dermosun.api.AutoCompleteServiceProvider;
import com.alrenor.dermosun.api.models.AutoCompleteResponse;
import com.alrenor.dermosun.events.BusProvider;
import com.alrenor.dermosun.events.NewLocationEvent;
import com.alrenor.dermosun.helpers.ExceptionHandling;
import com.alrenor.dermosun.helpers.LanguageHelper;
import com.alrenor.dermosun.helpers.SearchViewStyle;
import com.alrenor.dermosun.models.ForecastLocation;
import com.alrenor.dermosun.ui.activities.ParentActivity;
import com.alrenor.dermosun.ui.adapters.LocationSearchResultsAdapter;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public class LocationSearchView extends LinearLayout {

  @InjectView(R.id.location_search_search_view) SearchView searchView;
  @InjectView(R.id.location_search_results_list_view) ListView resultsListView;

  /**
   * Holds the pending delayed search; each new query cancels it, so only the last query of a burst
   * of typing is searched.
   */
  Timer searchTimer;
  /**
   * Field initializers run after the LinearLayout constructor returns, so getResources works here;
   * the two keys name the entries of the saved-state Bundle.
   */
  private final String instanceStateKey = getResources().getString(R.string.instance_state_key);
  private final String openStateKey = getResources().getString(R.string.location_search_open_key);
  /**
   * Zero means show never saved a color, so hide then leaves the status bar untouched.
   */
  int savedStatusBarState;

  /**
   * Header row of the results list, not a result, so item positions are one ahead of the location
   * indices.
   */
  LocationLookupView lookupView;

  public LocationSearchView(Context context, AttributeSet attrs) {
    super(context, attrs);

    inflate(context, R.layout.view_location_search, this);
    // Must follow inflate, because the injected fields are found among the views just inflated
    // into this layout.
    ButterKnife.inject(this);

    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override public boolean onQueryTextChange(final String query) {
        scheduleSearch(query);
        // Returning false lets the SearchView run its default action as well.
        return false;
      }

      @Override public boolean onQueryTextSubmit(String query) {
        scheduleSearch(query);
        return false;
      }
    });

    searchView.setOnCloseListener(new SearchView.OnCloseListener() {
      @Override public boolean onClose() {
        hide();
        // Returning false lets the SearchView also do its own close handling.
        return false;
      }
    });

    Resources resources = getContext().getResources();
    SearchViewStyle.on(searchView)
      .setTextColor(resources.getColor(R.color.text_alt))
      .setCursorDrawable(R.drawable.cursor)
      .setHintTextColor(resources.getColor(R.color.text_alt_hint))
      .setBackgroundColor(resources.getColor(R.color.primary_dark))
      .setSearchIcon(R.drawable.ic_search_white);

    // Inflated against the list for layout params but not attached, since addHeaderView does the
    // attaching.
    lookupView =
        (LocationLookupView) LayoutInflater.from(getContext()).inflate(R.layout.view_location_lookup, resultsListView, false);
    resultsListView.addHeaderView(lookupView);
  }

  private void selectLocation(ForecastLocation location) {
    hide();

    BusProvider.getBus().post(new NewLocationEvent(location));
  }

  /**
   * Debounces typing: if "par" and then "pari" arrive within 250 ms, the first timer is cancelled
   * and only "pari" is searched. The TimerTask runs on the timer's own thread, so post hands
   * performSearch to the view's UI thread.
   */
  private void scheduleSearch(final String query) {
    if (searchTimer != null) {
      searchTimer.cancel();
    }

    searchTimer = new Timer();
    searchTimer.schedule(new TimerTask() {
      @Override
      public void run() {
        post(new Runnable() {
          @Override
          public void run() {
            performSearch(query);
          }
        });
      }
    }, 250);
  }

  /**
   * A blank query such as "  " clears the list without a network call. Any other query is
   * accent-stripped for the current language and sent asynchronously, and the callback replaces
   * the adapter and the click listener with ones for the new results.
   */
  final synchronized void performSearch(String query) {
    Timber.d("Searching \"%s\"", query);

    if (query.trim().isEmpty()) {
      resultsListView.setAdapter(null);
    } else {
      AutoCompleteService service = AutoCompleteServiceProvider.createService();

      String lang = LanguageHelper.getLanguage();
      query = LanguageHelper.stripAccents(query, lang);

      service.query(lang, query, new Callback<AutoCompleteResponse>() {
        @Override
        public void success(AutoCompleteResponse autoCompleteResponse, Response response) {
          // Final so the click listener below can index the same list the adapter shows.
          final List<ForecastLocation> validForecastLocations = autoCompleteResponse.getValidForecastLocations();
          LocationSearchResultsAdapter adapter = new LocationSearchResultsAdapter(getContext(), validForecastLocations);
          resultsListView.setAdapter(adapter);
          resultsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              // Position 0 is the header and is ignored, and position 3 picks index 2.
              int offset = 1; // the list has the lookup view as its header, which picks no result
              if (position >= offset) {
                selectLocation(validForecastLocations.get(position - offset));
              }
            }
          });
        }

        @Override
        public void failure(RetrofitError error) {
          ExceptionHandling.showForecastError(getContext(), error);
        }
      });
    }
  }

  public void clearLookup() { lookupView.release(); }

  public void show() {
    setVisibility(VISIBLE);
    // Submitting the empty query runs the text listener, which schedules a blank search and so
    // clears any old results.
    searchView.setQuery("", true);
    searchView.setIconified(false);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // Saves the current color before changing it, so hide can put it back.
      savedStatusBarState = ((ParentActivity)getContext()).getStatusBarColor();
      ((ParentActivity)getContext()).setStatusBarColorRes(R.color.primary);
    }
  }

  public void hide() {
    resultsListView.setAdapter(null);
    setVisibility(GONE);

    // Below Lollipop nothing is ever saved, so the value stays 0 and the color is not touched.
    if (savedStatusBarState != 0) {
      ((ParentActivity)getContext()).setStatusBarColor(savedStatusBarState);
    }
  }

  public boolean isOpen() {
    return getVisibility() == VISIBLE;
  }

  @Override
  public boolean dispatchKeyEventPreIme(KeyEvent event) {
    // Handled before the input method sees the key, so one Back press hides the whole panel
    // instead of only dismissing the soft keyboard.
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      hide();
      return true;
    }
    return super.dispatchKeyEventPreIme(event);
  }

  @Override
  public void onRestoreInstanceState(Parcelable state) {
    // Only a Bundle written by onSaveInstanceState is unpacked; any other state goes straight to
    // the superclass.
    if (state instanceof Bundle) {
      Bundle bundle = (Bundle) state;
      Parcelable superState = bundle.getParcelable(instanceStateKey);
      // Only the open state is restored; a closed panel keeps the visibility it already has.
      if (bundle.getBoolean(openStateKey)) { setVisibility(VISIBLE); }
      state = superState;
    }
    super.onRestoreInstanceState(state);
  }

  @Override
  public Parcelable onSaveInstanceState() {
    Bundle bundle = new Bundle();
    bundle.putParcelable(instanceStateKey, super.onSaveInstanceState());
    bundle.putBoolean(openStateKey, isOpen());
    return bundle;
  }
}
