/*
 * Tests the location search overlay in WeatherActivity and LanguageHelper's accent stripping. Each
 * test starts with Helsinki cached and its forecast on screen, so the overlay opens over a loaded
 * screen. Queries go in through SearchView.setQuery without submitting, and the list updates
 * asynchronously, which is why the tests wait on its count. Position 0 of the list is always a
 * lookup header and matches follow it. Picking a match saves the location, fetches its forecast
 * and shows the short city name.
 */
package com.alrenor.dermosun;

import static com.alrenor.dermosun.TestSupport.click;
import static com.alrenor.dermosun.TestSupport.helsinki;
import static com.alrenor.dermosun.TestSupport.idleUntil;
import static com.alrenor.dermosun.TestSupport.text;
import static com.alrenor.dermosun.TestSupport.view;
import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.alrenor.dermosun.helpers.LanguageHelper;
import com.alrenor.dermosun.helpers.PreferencesHelper;
import com.alrenor.dermosun.stubs.ApiStandIn;
import com.alrenor.dermosun.ui.activities.WeatherActivity;
import com.alrenor.dermosun.ui.views.LocationSearchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LocationSearchTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    private ActivityController<WeatherActivity> controller;
    private WeatherActivity activity;

    @Before
    public void setUp() throws Exception {
        ApiStandIn.start();
        PreferencesHelper.saveLocation(app, helsinki());
        // Waiting for the forecast here means the tests begin from a loaded screen, not the
        // placeholder.
        controller = Robolectric.buildActivity(WeatherActivity.class).setup();
        activity = controller.get();
        idleUntil(() -> view(activity, R.id.forecast_container).getVisibility() == View.VISIBLE);
    }

    @After
    public void tearDown() {
        // After a recreate, controller refers to the new activity, so this destroys whichever
        // activity is current.
        controller.pause().stop().destroy();
    }

    /**
     * Each call looks the list up again, because the activity can be replaced by recreate.
     */
    private ListView results() {
        return (ListView) view(activity, R.id.location_search_results_list_view);
    }

    private SearchView searchView() {
        return (SearchView) view(activity, R.id.location_search_search_view);
    }

    @Test
    public void typedCityIsListedAndPickingItFetchesItsForecast() throws Exception {
        click(view(activity, R.id.location_description_text));
        LocationSearchView search = (LocationSearchView) view(activity, R.id.location_search_view);
        assertEquals(View.VISIBLE, search.getVisibility());
        // The status bar switches to the primary color while the overlay is open.
        assertEquals(activity.getResources().getColor(R.color.primary), activity.getWindow().getStatusBarColor());

        // With submit false only the query text changes, so the results arrive through the list
        // update.
        searchView().setQuery("Zür", false);
        // The lookup header comes first.
        idleUntil(() -> results().getCount() == 2);
        // Position 1 is the first match, which follows the header.
        View row = results().getAdapter().getView(1, null, results());
        assertEquals("Zürich, Switzerland", ((TextView) row.findViewById(R.id.location_search_result_text)).getText().toString());

        // An item click on the header, as from a keyboard, picks no result.
        View header = results().getAdapter().getView(0, null, results());
        results().performItemClick(header, 0, results().getItemIdAtPosition(0));
        assertEquals(View.VISIBLE, search.getVisibility());

        // Clicking the match at position 1 closes the overlay at once; the save and fetch finish
        // later.
        results().performItemClick(row, 1, 1);
        assertEquals(View.GONE, search.getVisibility());
        idleUntil(() -> "Zürich, Switzerland".equals(PreferencesHelper.loadLocation(app).getName())
            && PreferencesHelper.loadForecast(app) != null);
        // The description view shows "Zürich" while the saved name is "Zürich, Switzerland".
        idleUntil(() -> "Zürich".equals(text(activity, R.id.location_description_text)));
    }

    @Test
    public void blankQueryClearsTheListBackClosesTheOverlayAndOpenSurvivesRecreation() throws Exception {
        int statusBarColor = activity.getWindow().getStatusBarColor();
        LocationSearchView search = (LocationSearchView) view(activity, R.id.location_search_view);
        search.show();
        searchView().setQuery("ta", false);
        // For "ta" the count of 4 is the header plus three matches.
        idleUntil(() -> results().getCount() == 4);
        searchView().setQuery("  ", false);
        // A query of spaces only counts as blank, which leaves just the header.
        idleUntil(() -> results().getCount() == 1);

        // The back key reaches the overlay before the input method. It closes the overlay and
        // restores the status bar color captured before it opened.
        search.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, search.getVisibility());
        assertEquals(statusBarColor, activity.getWindow().getStatusBarColor());

        search.show();
        // An overlay that is open when the activity is recreated is open again afterwards.
        controller.recreate();
        activity = controller.get();
        assertEquals(View.VISIBLE, view(activity, R.id.location_search_view).getVisibility());
    }

    @Test
    public void accentsAreStrippedExceptTheLanguagesOwnLetters() {
        assertEquals("Zurich Geneve", LanguageHelper.stripAccents("Zürich Genève", "en"));
        // Under "fi", ä and ö are kept as letters of the language; under "en", ü and è in the line
        // above become u and e.
        assertEquals("Hämeenlinna Malmö", LanguageHelper.stripAccents("Hämeenlinna Malmö", "fi"));
    }
}
