/*
 * Base for the app's activities: it wraps the context for Calligraphy fonts, offers status bar
 * colour helpers that act only on Lollipop and newer, and sets up the bound toolbar as the action
 * bar with a custom title view. It also registers the activity on the shared Otto bus while it is
 * resumed. Subclasses get @Subscribe events only between onResume and onPause, and bus is null
 * outside that span.
 */
package com.alrenor.dermosun.ui.activities;

import android.content.Context;
import android.os.Build;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.alrenor.dermosun.events.BusProvider;
import com.alrenor.dermosun.helpers.Preconditions;
import com.squareup.otto.Bus;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ParentActivity extends ActionBarActivity {
    Toolbar toolbar;
    TextView toolbarTitle;
    protected Bus bus;

    public void setStatusBarColorRes(int colorRes) {
        setStatusBarColor(getResources().getColor(colorRes));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }

    /**
     * Needs a layout with the toolbar bound. It hides the built-in title, enables the Up arrow and
     * writes the given string into the custom title TextView instead.
     */
    protected void initToolbar(int titleResId) {
        Preconditions.checkNotNull(toolbar, "Toolbar not available");
        setSupportActionBar(toolbar);
        Preconditions.checkNotNull(getSupportActionBar(), "Could not get ActionBar");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle.setText(getString(titleResId));
    }

    public int getStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return getWindow().getStatusBarColor();
        } else {
            // Returns 0 on versions before Lollipop, where this window API is not available.
            return 0;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stop listening for bus events
        bus.unregister(this);
        // Drop the reference to the bus
        bus = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Use the BusProvider to request a bus for this Activity
        bus = BusProvider.getBus();
        // Begin listening for bus events
        bus.register(this);
    }
}
