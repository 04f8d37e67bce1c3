/*
 * Feeds the hourly forecasts of one Forecast to a RecyclerView, one row per hour. The constructor
 * captures the context, the sunrise and sunset hours and the hour list. Rows are inflated from
 * elem_forecast_hour, and each holder binds itself using those adapter fields. There is only one
 * row type, so the viewType argument is not used.
 */
package com.alrenor.dermosun.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alrenor.dermosun.R;
import com.alrenor.dermosun.models.Day24HoursForecast.HourForecast;
import com.alrenor.dermosun.models.Forecast;

import java.util.List;

public class ForecastHourAdapter extends RecyclerView.Adapter {
	/**
	 * The view holders read these three fields directly, and a holder may shift sunsetHour past
	 * 24.
	 */
	Context context;
	int sunriseHour;
	int sunsetHour;
	private List<HourForecast> hourForecasts;


	public ForecastHourAdapter(Context context, Forecast forecast) {
		this.context = context;

		sunriseHour = forecast.getSunriseHour();
		sunsetHour = forecast.getSunsetHour();

		hourForecasts = forecast.getHourlyForecast().getHourForecasts();
	}


	@Override
	public int getItemCount() {
		return hourForecasts.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return createHourViewHolder(viewGroup, i);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		bindHour((ForecastHourAdapter$ForecastHourViewHolder) viewHolder, i);
	}


	/**
	 * The position is passed on so the holder can label the first row as now.
	 */
	public void bindHour(ForecastHourAdapter$ForecastHourViewHolder viewHolder, int position) {
		viewHolder.bind(hourForecasts.get(position), position);
	}


	public ForecastHourAdapter$ForecastHourViewHolder createHourViewHolder(ViewGroup viewGroup, int viewType) {
		Context context = viewGroup.getContext();
		// Inflating with attachToRoot false lets the RecyclerView attach the row itself while the
		// parent's layout params still apply.
		View contentView = LayoutInflater.from(context).inflate(R.layout.elem_forecast_hour, viewGroup,
			false);
		return new ForecastHourAdapter$ForecastHourViewHolder(this, contentView);
	}

}
