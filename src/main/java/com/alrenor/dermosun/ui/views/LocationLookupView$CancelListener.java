/*
 * Ends a location lookup when its progress dialog is cancelled, by stopping the view's lookup
 * service and hiding the progress state.
 */
package com.alrenor.dermosun.ui.views;

import android.content.DialogInterface;

class LocationLookupView$CancelListener implements DialogInterface.OnCancelListener {
	final LocationLookupView view;

	LocationLookupView$CancelListener(LocationLookupView view) {
		this.view = view;
	}


	@Override
	public void onCancel(DialogInterface dialog) {
		// User cancelled the process
		view.lookupService.stop();
		view.hideProgress();
	}
}
