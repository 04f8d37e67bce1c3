package com.alrenor.dermosun.ui.activities;

import android.support.v4.view.ViewPager;

/**
 * Only a page selection matters here. It recomputes the tips for the newly chosen condition, and
 * the scroll callbacks do nothing.
 */
class TipsActivity$2 implements ViewPager.OnPageChangeListener {
    final TipsActivity activity;
    TipsActivity$2(TipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.updateTips();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
