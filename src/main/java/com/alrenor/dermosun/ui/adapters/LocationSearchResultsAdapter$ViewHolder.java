/*
 * Holds the text view of one location search row, filled from the row view when constructed.
 */
package com.alrenor.dermosun.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

class LocationSearchResultsAdapter$ViewHolder {
	TextView textView;

	LocationSearchResultsAdapter$ViewHolder(View view) {
		ButterKnife.inject(this, view);
	}
}
