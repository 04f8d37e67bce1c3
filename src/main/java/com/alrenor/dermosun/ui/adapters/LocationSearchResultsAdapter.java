/*
 * Lists location search results, showing each location's name in the result text view of
 * elem_location_search_result.
 */
package com.alrenor.dermosun.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.alrenor.dermosun.R;
import com.alrenor.dermosun.models.ForecastLocation;

import java.util.List;

public class LocationSearchResultsAdapter extends ArrayAdapter<ForecastLocation> {
	public LocationSearchResultsAdapter(Context context, List<ForecastLocation> locations) {
		super(context, R.layout.elem_location_search_result, R.id.location_search_result_text, locations);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// ArrayAdapter inflates or reuses the row and first sets its text from the item's
		// toString. The holder kept in the row's tag spares a new view lookup when the row is
		// reused.
		View view = super.getView(position, convertView, parent);
		LocationSearchResultsAdapter$ViewHolder holder = (LocationSearchResultsAdapter$ViewHolder) view.getTag();

		if (holder == null) {
			holder = new LocationSearchResultsAdapter$ViewHolder(view);
			view.setTag(holder);
		}

		// The text set by ArrayAdapter is replaced here with the location name.
		ForecastLocation location = getItem(position);
		holder.textView.setText(location.getName());

		return view;
	}

}
