/*
 * Fills one hourly forecast row with the time label, a UV number or a sunrise, sunset or moon
 * icon, a colored tip and a bar scaled to the UV index. The constructor binds the row's views to
 * the fields, and the adapter then calls bind for each position. The holder reads the context and
 * the sunrise and sunset hours from that adapter.
 */
package com.alrenor.dermosun.ui.adapters;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alrenor.dermosun.R;
import com.alrenor.dermosun.models.Day24HoursForecast.HourForecast;
import com.alrenor.dermosun.models.UVI;

import java.util.Calendar;

class ForecastHourAdapter$ForecastHourViewHolder
		extends RecyclerView.ViewHolder {
	final ForecastHourAdapter adapter;
	private HourForecast hourForecast;

	TextView uviText;
	View tipView;
	View barView;
	TextView timeText;


	public ForecastHourAdapter$ForecastHourViewHolder(ForecastHourAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		ButterKnife.inject(this, itemView);
	}


	/**
	 * Bar height is the index divided by 11, times the maximum bar height from resources. With a
	 * 110 px maximum, an index of 5 gives round(110 * 5/11) = 50 px, and any index of 11 or more
	 * fills the bar.
	 */
	private void setBarHeight(UVI uvi) {
		// Set the bar height to declared uvi value out of a maximum of MAX_UVI = 11
		final int MAX_UVI = 11;
		int maxDayBarHeight = (int) adapter.context.getResources().getDimension(
				R.dimen.forecast_hours_bar_max_height);
		int index = uvi.getIndex();
		index = Math.min(index, MAX_UVI);
		float scale = (float)index / MAX_UVI;
		int barHeight = Math.round(maxDayBarHeight * scale);
		// Changing the layout params alone does not resize the view; requestLayout makes the new
		// height take effect.
		barView.getLayoutParams().height = barHeight;
		barView.requestLayout();
	}


	public void bind(HourForecast hourForecast, int pos) {
		this.hourForecast = hourForecast;
		UVI uvi = hourForecast.getUvi();
		int hour = hourForecast.getCalendar().get(Calendar.HOUR_OF_DAY);
		String displayedHourString = hourForecast.getHour();

		// The first row shows the "now" string instead of its hour.
		if (pos == 0)
			displayedHourString = adapter.context.getString(R.string.now);

		timeText.setText(displayedHourString);

		// Show sunrise, sunset or moon icons outside daylight hours.
		//
		// sunsetHour can be less than sunriseHour, so move it to the next day.
		// Use 24 as the hour for midnight.
		if (adapter.sunsetHour < adapter.sunriseHour)
			adapter.sunsetHour += 24;
		// The sunset shift is written to the adapter's shared field, so every row sees it.
		// Example: sunrise 6 and sunset 2 make sunset 26, and midnight becomes 24, which lies
		// between 6 and 26 and so counts as daytime.
		if (hour == 0)
			hour = 24;
		// Night includes the sunrise and sunset hours themselves, and those two hours get their
		// own icon. With sunrise 6 and sunset 20, hour 6 shows the sunrise icon, 20 the sunset
		// icon, 3 the moon and 12 the UV number.
		boolean isNight = hour <= adapter.sunriseHour || hour >= adapter.sunsetHour;
		if (isNight) {
			int imageRes;
			if (hour == adapter.sunriseHour)
				imageRes = R.drawable.sunrise;
			else if (hour == adapter.sunsetHour)
				imageRes = R.drawable.sunset;
			else
				imageRes = R.drawable.moon;
			Drawable drawable = adapter.context.getResources().getDrawable(imageRes);
			// Night rows show only the icon, drawn to the left of the empty text.
			// setCompoundDrawables needs explicit bounds, which are set here to the drawable's
			// intrinsic size.
			uviText.setText("");
			if (drawable != null) {
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				uviText.setCompoundDrawables(drawable, null, null, null);
			}
		} else {
			uviText.setText(uvi.getIndexString());
			// Clears any icon left over from a recycled night row.
			uviText.setCompoundDrawables(null, null, null, null);
		}

		// Tip color and bar height follow the UV level on night rows as well.
		int tipColor = uvi.getLevel().getColor(adapter.context);
		tipView.setBackgroundDrawable(new ColorDrawable(tipColor));
		setBarHeight(uvi);
	}
}
