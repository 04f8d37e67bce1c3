/*
 * Runs a location lookup in answer to bus events and shows a progress dialog while it runs. A
 * RequestLocationLookupEvent starts the lookup service unless one is already running. A
 * LocationLookupFinishedEvent posts a NewLocationEvent for a found location and hides the dialog,
 * and cancelling the dialog stops the service. The view registers on the bus when it is built, and
 * release must be called to unregister it and stop any lookup.
 */
package com.alrenor.dermosun.ui.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alrenor.dermosun.R;
import com.alrenor.dermosun.events.BusProvider;
import com.alrenor.dermosun.events.LocationLookupFinishedEvent;
import com.alrenor.dermosun.events.NewLocationEvent;
import com.alrenor.dermosun.events.RequestLocationLookupEvent;
import com.alrenor.dermosun.helpers.Preconditions;
import com.alrenor.dermosun.models.ForecastLocation;
import com.alrenor.dermosun.services.LocationLookupService;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class LocationLookupView extends TextView{
	private Bus bus;
	/**
	 * Set when the dialog is shown and cleared when it is hidden; repeated requests are ignored
	 * while it is true.
	 */
	private boolean lookupRunning = false;
	private ProgressDialog progressDialog;

	LocationLookupService lookupService;


	public LocationLookupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		lookupService = new LocationLookupService(getContext());
		bus = BusProvider.getBus();
		bus.register(this);
	}


	private void showProgress() {
		lookupRunning = true;
		String message = getContext().getString(R.string.location_lookup_running);
		progressDialog = new ProgressDialog(getContext());
		progressDialog.setCancelable(true);
		// The dialog can be cancelled with the back key but not by touching outside it, and
		// cancelling goes to the cancel listener.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnCancelListener(new LocationLookupView$CancelListener(this));
		progressDialog.setMessage(message);
		progressDialog.show();
	}


	void hideProgress() {
		lookupRunning = false;
		// The dialog reference is dropped only when the dialog was still showing.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}


	private boolean isLookupRunning() {
		return lookupRunning;
	}


	public void release() {
		if (bus != null) {
			bus.unregister(this);
			bus = null;
		}
		// The service is stopped only when a lookup is in progress.
		if (lookupRunning)
			lookupService.stop();
		hideProgress();
	}


	@Subscribe
	public void lookupLocation(RequestLocationLookupEvent event) {
		if (!isLookupRunning()) {
			showProgress();
			lookupService.lookup(event.getLocation());
		}
	}


	@Subscribe
	public void lookupLocationFinished(LocationLookupFinishedEvent event) {
		// The bus is needed to post the result, so this check fails once release has cleared it.
		Preconditions.checkNotNull(bus, "Bus not available");

		ForecastLocation location = event.getLocation();

		// A null location means none was found, and the dialog is hidden in that case too.
		if (location != null)
			bus.post(new NewLocationEvent(location));

		hideProgress();
	}


	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

	}

}
