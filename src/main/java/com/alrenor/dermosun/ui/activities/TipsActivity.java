/*
 * Shows sun-protection advice for a forecast handed to the screen. A pager lists location
 * conditions. The selected condition's multiplier scales the current UV index, and the scaled
 * value, with the skin type stored in preferences, gives the exposure time shown and decides which
 * tip lines appear. The advice is recomputed on each resume, so a skin type changed on the
 * skin-type screen shows up on return, and again on each page change. The forecast is saved in
 * instance state so it survives re-creation.
 */
package com.alrenor.dermosun.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alrenor.dermosun.R;
import com.alrenor.dermosun.helpers.LanguageHelper;
import com.alrenor.dermosun.helpers.Preconditions;
import com.alrenor.dermosun.helpers.PreferencesHelper;
import com.alrenor.dermosun.models.Forecast;
import com.alrenor.dermosun.models.UVI;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TipsActivity extends ParentActivity {

  /**
   * Multiplier applied to the current UV index for each condition name used in R.array.conditions.
   * Keys must match the entries of R.array.conditions. A missing key returns null, and unboxing it
   * in updateTips throws NullPointerException.
   */
  private final static Map<String, Float> locationMultipliers = new HashMap<String, Float>() {{
    put("city", 1.15F);
    put("countryside", 1.2F);
    put("mountains", 2.0F);
    put("beach", 1.5F);
    put("snow", 1.85F);
  }};

  /**
   * The forecast must be non-null once onCreate has run, because updateTips reads its current UV
   * index on every update.
   */
  private Forecast forecast;
  TextView spfText;
  ViewPager conditionsView;
  CirclePageIndicator pagerIndicator;
  LinearLayout tipsSectionTop;
  LinearLayout tipsSectionBottom;
  TextView tip1;
  TextView tip2;
  TextView tip3;
  TextView tip4;

  void changeSkinType() {
    Intent intent = new Intent(this, SkinTypeActivity.class);
    startActivity(intent);
  }

  void goShopping() {
    // getShopUrl picks the page from the current language, and the system handles the link with
    // ACTION_VIEW.
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getShopUrl()));
    startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_tips);
    ButterKnife.inject(this);
    initToolbar(R.string.tips);

    String key = getString(R.string.tips_forecast_key);
    Intent intent = getIntent();
    if (intent != null) {
      forecast = (Forecast) intent.getSerializableExtra(key);
    }
    // The saved state is read after the intent, so a saved forecast takes precedence over the
    // intent's.
    if (savedInstanceState != null) {
      forecast = (Forecast) savedInstanceState.getSerializable(key);
    }
    // The screen cannot work without a forecast, so it fails immediately if neither source
    // supplied one.
    Preconditions.checkNotNull(forecast, "Need a forecast to see tips.");
    setupPager();
  }

  @Override
  protected void onResume() {
    super.onResume();
    updateTips();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    String key = getString(R.string.tips_forecast_key);
    outState.putSerializable(key, forecast);
  }

  private void setupPager() {
    conditionsView.setAdapter(new TipsActivity$ConditionsPagerAdapter(this));
    pagerIndicator.setViewPager(conditionsView);

    // The listener is registered on the indicator, which is bound to the pager above, and each
    // page selection recomputes the advice.
    pagerIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        updateTips();
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
  }

  final void updateTips() {

    String[] locations = getResources().getStringArray(R.array.conditions);
    // The pager's current position indexes the same array the adapter builds its pages from, so
    // the name matches the page shown.
    String conditionName = Arrays.asList(locations).get(conditionsView.getCurrentItem());

    Float conditionMultiplier = locationMultipliers.get(conditionName);
    // Math.round rounds halves up. A UV index of 3 at the beach gives 1.5 × 3 = 4.5, which rounds
    // to 5. At 4 in the mountains it gives 8.
    int uvi = Math.round(conditionMultiplier * forecast.getCurrentUvi().getIndex());
    UVI skinUvi = new UVI(uvi);

    String skinType = PreferencesHelper.loadSkinType(this);
    String exposureTime = skinUvi.getExposureTime(skinType);

    // When getExposureTime returns null, "0" is shown instead.
    if (exposureTime == null) {
      exposureTime = "0";
    }

    spfText.setText(exposureTime);

    // A scaled index of 0 hides both tip sections entirely.
    if (uvi != 0) {
      tipsSectionTop.setVisibility(View.VISIBLE);
      tipsSectionBottom.setVisibility(View.VISIBLE);
    } else {
      tipsSectionTop.setVisibility(View.GONE);
      tipsSectionBottom.setVisibility(View.GONE);
    }

    // Every tip is hidden first and then shown by threshold, so the count grows with the index. A
    // value of 5 shows tip1 and tip2, and 6 or more shows all four.
    tip1.setVisibility(View.GONE);
    tip2.setVisibility(View.GONE);
    tip3.setVisibility(View.GONE);
    tip4.setVisibility(View.GONE);
    if (uvi > 3) {
      tip1.setVisibility(View.VISIBLE);
    }
    if (uvi > 4) {
      tip2.setVisibility(View.VISIBLE);
    }
    if (uvi > 5) {
      tip3.setVisibility(View.VISIBLE);
      tip4.setVisibility(View.VISIBLE);
    }
  }

  private String getShopUrl() {
    // Finnish, Estonian, Swedish and Russian each get a regional page. Swedish in Finland (country
    // code FIN) and Russian in Estonia (EST) get a further variant, and every other language falls
    // back to a general page.
    String lang = LanguageHelper.getLanguage();
    String country = Locale.getDefault().getISO3Country();

    String link;
    if (lang.equals("fi")) {
      link = "https://www.shop.example/fi/products/intent/protect";
    } else if (lang.equals("et")) {
      link = "https://www.shop.example/ee/products/intent/protect";
    } else if (lang.equals("sv")) {
      link = "https://www.shop.example/se/products/intent/protect";
      if (country.equals("FIN")) {
        link = "https://www.shop.example/sv-fi/products/intent/protect";
      }
    } else if (lang.equals("ru")) {
      link = "https://www.store.example/ru/products/intent/protect";
      if (country.equals("EST")) {
        link = "https://www.shop.example/ru-ee/products/intent/protect";
      }
    } else {
      link = "https://www.shop.example/en-eu/products/intent/protect";
    }
    return link;
  }
}
