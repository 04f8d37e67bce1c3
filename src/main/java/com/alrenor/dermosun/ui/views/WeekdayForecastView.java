/*
 * Fills one day's row of a week forecast. bind sets a tinted weather icon, a short weekday name in
 * the app's language, the temperature, the time figure for the stored skin type, and the UV index.
 * The views are injected in onFinishInflate, so bind must run only after inflation has finished.
 */
package com.alrenor.dermosun.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alrenor.dermosun.R;
import com.alrenor.dermosun.helpers.LanguageHelper;
import com.alrenor.dermosun.helpers.PreferencesHelper;
import com.alrenor.dermosun.helpers.TintImage;
import com.alrenor.dermosun.models.WeatherCondition;
import com.alrenor.dermosun.models.WeekForecast;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

public class WeekdayForecastView extends LinearLayout {

  @InjectView(R.id.forecast_weekday_weather) ImageView weatherImage;
  @InjectView(R.id.forecast_weekday_day) TextView dayText;
  @InjectView(R.id.forecast_weekday_temperature) TextView temperatureText;
  @InjectView(R.id.forecast_weekday_spf_label) TextView spfLabel;
  @InjectView(R.id.forecast_weekday_spf) TextView spfText;
  @InjectView(R.id.forecast_weekday_uvi) TextView uviText;

  public WeekdayForecastView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void bind(WeekForecast.DayForecast dayForecast) {
    WeatherCondition condition = dayForecast.getCondition();
    // The icon is tinted with the normal text color, and its condition text becomes the content
    // description.
    weatherImage.setImageBitmap(
        TintImage.tint(
            condition.getDrawable(getContext()),
            getResources().getColor(R.color.text_normal)
        ));
    weatherImage.setContentDescription(condition.getCondition());

    final Locale locale = new Locale(LanguageHelper.getLanguage());
    DateFormatSymbols dateFormatSymbols = new DateFormatSymbols(locale);
    String[] shortWeekdays = dateFormatSymbols.getShortWeekdays();
    // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and getShortWeekdays leaves
    // index 0 empty, so the value indexes the array directly.
    String dayText = shortWeekdays[dayForecast.getDate().get(Calendar.DAY_OF_WEEK)];
    // Upper-cases the first character only, so "lun." becomes "Lun.".
    dayText = dayText.substring(0, 1).toUpperCase() + dayText.substring(1);
    this.dayText.setText(dayText);

    temperatureText.setText(dayForecast.getTemperatureString());

    String skinType = PreferencesHelper.loadSkinType(getContext());
    // A null result hides both the label and the value. Otherwise both are shown, because a view
    // reused for another day may have been hidden before.
    String recommendedSPF = dayForecast.getUvi().getExposureTime(skinType);
    if (recommendedSPF == null) {
      spfLabel.setVisibility(GONE);
      spfText.setVisibility(GONE);
    } else {
      spfLabel.setVisibility(VISIBLE);
      spfText.setVisibility(VISIBLE);
      spfText.setText(recommendedSPF);
    }

    uviText.setText(dayForecast.getUvi().getIndexString());
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Injected here because the child views exist only once inflation has finished.
    ButterKnife.inject(this);
  }
}
