/*
 * Shows onboarding pages that already sit as children of the ViewPager in the layout, with a
 * circle indicator and a start button that goes on to WeatherActivity. The adapter inflates
 * nothing: it returns the existing child at each position, and its page count is the pager's child
 * count taken in onCreate. The skin type page follows the stored skin type, both at creation and
 * whenever a SkinTypeChangedEvent arrives on the bus the parent registers while resumed.
 */
package com.alrenor.dermosun.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alrenor.dermosun.R;
import com.alrenor.dermosun.events.SkinTypeChangedEvent;
import com.alrenor.dermosun.helpers.PreferencesHelper;
import com.alrenor.dermosun.helpers.SkinTypeHelper;
import com.squareup.otto.Subscribe;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * Shows first-time user instructions.
 */
public class OnboardingActivity extends ParentActivity {
    ViewPager viewPager;
    CirclePageIndicator pagerIndicator;
    TextView skinTypePageTitle;
    TextView skinTypePageDescription;
    /**
     * Page count, read from the ViewPager's children before the adapter is set; the adapter
     * reports it as its count.
     */
    int pageCount;

    private void updateSkinTypeText() {
        String skinType = PreferencesHelper.loadSkinType(this);
        String skinDescription = SkinTypeHelper.getSkinDescription(this, skinType);

        // With no stored skin type, the title and a default prompt are shown. Otherwise the title
        // is hidden with INVISIBLE, which keeps its space in the layout, and the stored type's
        // description is shown.
        if (skinType == null) {
            skinTypePageTitle.setVisibility(View.VISIBLE);
            skinTypePageDescription.setText(getString(R.string.onboarding_3_text));
        } else {
            skinTypePageTitle.setVisibility(View.INVISIBLE);
            skinTypePageDescription.setText(skinDescription);
        }
    }

    public void skip() {
        startActivity(new Intent(this, WeatherActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        ButterKnife.inject(this);

        pageCount = viewPager.getChildCount();

        OnboardingPagerAdapter onboardingPagerAdapter = new OnboardingPagerAdapter(this);
        // With the limit at the page count, every page stays attached, which is why destroyItem
        // can do nothing.
        viewPager.setOffscreenPageLimit(pageCount);
        viewPager.setAdapter(onboardingPagerAdapter);
        pagerIndicator.setViewPager(viewPager);
        updateSkinTypeText();
    }

    @Subscribe
    public void onSkinTypeChanged(SkinTypeChangedEvent event) {
        updateSkinTypeText();
    }

    private class OnboardingPagerAdapter extends PagerAdapter {
        final OnboardingActivity activity;

        OnboardingPagerAdapter(OnboardingActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return activity.pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the page view itself as the key, so an identity check
            // matches each page to its view.
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns the existing child rather than adding one, since the pages are already in
            // the container.
            return container.getChildAt(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Views are more or less static - nothing to do here.
        }
    }
}
