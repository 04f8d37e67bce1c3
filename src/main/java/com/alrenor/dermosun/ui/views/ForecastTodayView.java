/*
 * Shows today's forecast for a location: the city, UV index and level, temperature, a tinted
 * weather icon and, when available, a sun exposure time for the saved skin type. Both constructors
 * inflate view_forecast_today into this layout and then bind its children to the fields, so the
 * fields are set before showForecast is called. renderBitmap draws the same view off-screen into a
 * bitmap of a requested size.
 */
package com.alrenor.dermosun.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alrenor.dermosun.R;
import com.alrenor.dermosun.helpers.PreferencesHelper;
import com.alrenor.dermosun.helpers.TintImage;
import com.alrenor.dermosun.models.Forecast;
import com.alrenor.dermosun.models.ForecastLocation;
import com.alrenor.dermosun.models.UVI;
import com.alrenor.dermosun.models.WeatherCondition;

import timber.log.Timber;

public class ForecastTodayView extends RelativeLayout {
	TextView locationDescriptionText;
	TextView uviText;
	TextView uviLevelText;
	TextView temperatureText;
	ImageView weatherImage;
	LinearLayout spfCaption;
	TextView spfText;

	public ForecastTodayView(Context context) {
		super(context);
		initView();
	}

	public ForecastTodayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}


	private void initView() {
		inflate(getContext(), R.layout.view_forecast_today, this);
		// Binding must follow the inflate, since it finds the children by id inside this view.
		ButterKnife.inject(this);
	}


	public Bitmap renderBitmap(int width, int height) {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The view is measured and laid out as a fixed square of 360 dp before drawing. At density
		// 2.0 that is 720 px, and renderBitmap(144, 144) then scales the 720 px image down to 144
		// px.
		int cacheSize = Math.round(360 * dm.density);
		Timber.d("Cache size: %s", cacheSize);
		setDrawingCacheEnabled(true);
		setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		this.measure(View.MeasureSpec.makeMeasureSpec(cacheSize, View.MeasureSpec.EXACTLY),
			View.MeasureSpec.makeMeasureSpec(cacheSize, View.MeasureSpec.EXACTLY));
		this.layout(0, 0, cacheSize, cacheSize);
		this.buildDrawingCache(true);
		// Filtering is off, so scaling picks the nearest pixels. The scaled bitmap is made before
		// the cache is turned off on the next line.
		Bitmap bitmap = Bitmap.createScaledBitmap(this.getDrawingCache(), width, height, false);
		setDrawingCacheEnabled(false);
		return bitmap;
	}


	public void showForecast(Forecast forecast, ForecastLocation location) {
		UVI uvi;
		UVI.Level level;
		WeatherCondition weatherCondition;

		locationDescriptionText.setText(location.getCity());

		uvi = forecast.getCurrentUvi();
		level = forecast.getUviLevel();
		weatherCondition = forecast.getCurrentCondition();

		uviText.setText(uvi.getIndexString());
		uviLevelText.setText(level.getLabel(getContext()));
		temperatureText.setText(forecast.getTemperatureString());

		// With no drawable the image is cleared, so a previous icon does not stay.
		Drawable drawable = weatherCondition.getDrawable(getContext());
		if (drawable != null) {
			// The icon is tinted with the text_alt color.
			weatherImage.setImageBitmap(TintImage.tint(drawable, getResources().getColor(R.color.text_alt)));
			weatherImage.setContentDescription(weatherCondition.getCondition());
		} else
			weatherImage.setImageDrawable(null);

		// A null exposure time for the skin type hides the SPF caption; otherwise the caption is
		// shown with the value.
		String spf = uvi.getExposureTime(PreferencesHelper.loadSkinType(getContext()));
		if (spf == null)
			spfCaption.setVisibility(View.GONE);
		else {
			spfCaption.setVisibility(View.VISIBLE);
			spfText.setText(spf);
		}
	}
}
