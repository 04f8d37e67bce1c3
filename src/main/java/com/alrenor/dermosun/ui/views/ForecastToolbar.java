/*
 * A toolbar showing the current city, UV index, temperature, a tinted weather icon and, if
 * available, an exposure time for the saved skin type. The constructor inflates toolbar_forecast
 * into the toolbar and binds its views. showForecast then fills them from a Forecast and a
 * ForecastLocation.
 */
package com.alrenor.dermosun.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alrenor.dermosun.R;
import com.alrenor.dermosun.helpers.PreferencesHelper;
import com.alrenor.dermosun.helpers.TintImage;
import com.alrenor.dermosun.models.Forecast;
import com.alrenor.dermosun.models.ForecastLocation;
import com.alrenor.dermosun.models.UVI;
import com.alrenor.dermosun.models.WeatherCondition;

public class ForecastToolbar extends Toolbar {
	TextView locationText;
	TextView uviText;
	TextView temperatureText;
	ImageView weatherImage;
	LinearLayout spfCaption;
	TextView spfText;


	public ForecastToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);

		inflate(getContext(), R.layout.toolbar_forecast, this);
		ButterKnife.inject(this);
	}


	public void showForecast(Forecast forecast, ForecastLocation location) {
		WeatherCondition weatherCondition = forecast.getCurrentCondition();
		UVI uvi = forecast.getCurrentUvi();
		// The exposure time depends on the skin type stored in preferences, and null means there
		// is no value.
		String spf = uvi.getExposureTime(PreferencesHelper.loadSkinType(getContext()));

		locationText.setText(location.getCity());

		// Colorize the weather icon
		Drawable drawable = weatherCondition.getDrawable(getContext());
		if (drawable != null) {
			// The icon is tinted with text_alt. Without a drawable the image is cleared, so an old
			// icon does not remain.
			weatherImage.setImageBitmap(TintImage.tint(drawable, getResources().getColor(R.color.text_alt)));
			weatherImage.setContentDescription(weatherCondition.getCondition());
		} else
			weatherImage.setImageDrawable(null);

		temperatureText.setText(forecast.getTemperatureString());

		// Show the SPF views only if an SPF value is available
		if (spf == null) {
			// The caption and the value are hidden or shown together.
			spfCaption.setVisibility(GONE);
			spfText.setVisibility(GONE);
		} else {
			spfCaption.setVisibility(VISIBLE);
			spfText.setVisibility(VISIBLE);
			spfText.setText(spf);
		}

		uviText.setText(uvi.getIndexString());
	}
}
