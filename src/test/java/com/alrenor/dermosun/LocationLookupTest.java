/*
 * Tests LocationLookupService, both on its own and as WeatherActivity uses it. Device positions
 * are sent through the shadow LocationManager, and the outcome is seen on the Otto bus. A Recorder
 * registered around each test appends LocationLookupFinishedEvent and NewLocationEvent to the
 * shared events list in the order they are posted. JUnit creates a new instance for each test, so
 * the list starts empty every time. The cases are a new position being named and saved, a
 * cancelled lookup, a nearby fix keeping the current place, a stopped service, and a position the
 * API cannot name.
 */
package com.alrenor.dermosun;

import static com.alrenor.dermosun.TestSupport.click;
import static com.alrenor.dermosun.TestSupport.helsinki;
import static com.alrenor.dermosun.TestSupport.idleUntil;
import static com.alrenor.dermosun.TestSupport.text;
import static com.alrenor.dermosun.TestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.alrenor.dermosun.events.BusProvider;
import com.alrenor.dermosun.events.LocationLookupFinishedEvent;
import com.alrenor.dermosun.events.NewLocationEvent;
import com.alrenor.dermosun.events.RequestLocationLookupEvent;
import com.alrenor.dermosun.helpers.PreferencesHelper;
import com.alrenor.dermosun.models.ForecastLocation;
import com.alrenor.dermosun.services.LocationLookupService;
import com.alrenor.dermosun.stubs.ApiStandIn;
import com.alrenor.dermosun.ui.activities.WeatherActivity;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProgressDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationLookupTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    /**
     * Fixes for every test are simulated on this system LocationManager.
     */
    private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    private final List<Object> events = new ArrayList<>();

    public class Recorder {
        @Subscribe public void finished(LocationLookupFinishedEvent event) {
            events.add(event);
        }

        @Subscribe public void newLocation(NewLocationEvent event) {
            events.add(event);
        }
    }

    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() throws Exception {
        ApiStandIn.start();
        // The recorder is registered before each test and unregistered after it, so a recorder
        // from one test never collects events from the next.
        BusProvider.getBus().register(recorder);
    }

    @After
    public void tearDown() {
        BusProvider.getBus().unregister(recorder);
    }

    private void simulateFix(double latitude, double longitude) {
        // The fix is tagged with whatever provider the manager reports as the best enabled one.
        Location fix = new Location(locationManager.getBestProvider(new Criteria(), true));
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        shadowOf(locationManager).simulateLocation(fix);
        // Idling the main looper runs the location listeners and any bus posts before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withoutCachedLocationTheDevicePositionIsNamedAndFetched() throws Exception {
        ActivityController<WeatherActivity> controller = Robolectric.buildActivity(WeatherActivity.class).setup();
        WeatherActivity activity = controller.get();
        // With no cached location, setup starts a device lookup and shows this progress dialog.
        ProgressDialog dialog = (ProgressDialog) ShadowProgressDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.location_lookup_running), shadowOf(dialog).getMessage().toString());

        simulateFix(61.4978, 23.7610);
        idleUntil(() -> view(activity, R.id.forecast_container).getVisibility() == View.VISIBLE);
        assertFalse(dialog.isShowing());
        // The screen shows the short city name, while the saved location keeps the full "Tampere,
        // Finland".
        assertEquals("Tampere", text(activity, R.id.location_description_text));
        assertEquals("Tampere, Finland", PreferencesHelper.loadLocation(app).getName());
        controller.pause().stop().destroy();
    }

    @Test
    public void cancelStopsTheLookupAndALaterRequestStartsAgain() throws Exception {
        ActivityController<WeatherActivity> controller = Robolectric.buildActivity(WeatherActivity.class).setup();
        ProgressDialog dialog = (ProgressDialog) ShadowProgressDialog.getLatestDialog();
        // Cancelling the dialog stops the lookup, so the fix that follows posts neither event.
        dialog.cancel();
        simulateFix(61.4978, 23.7610);
        assertTrue(events.isEmpty());

        // The lookup button starts again with a new dialog instead of reusing the cancelled one.
        click(view(controller.get(), R.id.location_lookup_btn));
        ProgressDialog again = (ProgressDialog) ShadowProgressDialog.getLatestDialog();
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());
        controller.pause().stop().destroy();
    }

    @Test
    public void aFixNearTheCurrentPlaceKeepsItWithoutAsking() throws Exception {
        LocationLookupService service = new LocationLookupService(app);
        ForecastLocation current = helsinki();
        service.lookup(current);
        // The fix is 0.0005 degrees of latitude away, about 55 m, which the service treats as the
        // same place.
        simulateFix(current.getLatitude() + 0.0005, current.getLongitude());
        assertEquals(1, events.size());
        // assertSame checks that the very instance given to lookup comes back, not a newly named
        // location.
        assertSame(current, ((LocationLookupFinishedEvent) events.get(0)).getLocation());
    }

    @Test
    public void aStoppedLookupPostsNothing() throws Exception {
        LocationLookupService service = new LocationLookupService(app);
        // Starts with no current place, then stops before any fix arrives.
        service.lookup(null);
        service.stop();
        simulateFix(61.4978, 23.7610);
        assertTrue(events.isEmpty());
    }

    @Test
    public void aPlaceTheApiCantNameClosesTheDialogWithoutNewLocation() throws Exception {
        PreferencesHelper.saveLocation(app, helsinki());
        ActivityController<WeatherActivity> controller = Robolectric.buildActivity(WeatherActivity.class).setup();
        // Clears whatever setup posted, so only events from this lookup are counted.
        events.clear();
        // The lookup is requested over the bus; the activity answers by showing the dialog.
        BusProvider.getBus().post(new RequestLocationLookupEvent(helsinki()));
        ProgressDialog dialog = (ProgressDialog) ShadowProgressDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        simulateFix(0.5, -30);
        idleUntil(() -> !events.isEmpty());
        // The API names nothing at 0.5, -30, so the finished event carries null, no
        // NewLocationEvent follows, and the dialog still closes.
        assertNull(((LocationLookupFinishedEvent) events.get(0)).getLocation());
        assertEquals(1, events.size());
        assertFalse(dialog.isShowing());
        controller.pause().stop().destroy();
    }
}
