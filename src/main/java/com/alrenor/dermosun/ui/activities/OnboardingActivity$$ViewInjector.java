/*
 * Binds the onboarding pager, its indicator and the skin type page texts to the activity's fields,
 * after the parent binder has set the toolbar fields, and routes clicks on the start button to
 * skip(). Each lookup is required, so a layout missing any of these IDs fails during inject with
 * the quoted field name in the message. reset clears the same fields.
 */
package com.alrenor.dermosun.ui.activities;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.alrenor.dermosun.R;

public class OnboardingActivity$$ViewInjector<T extends com.alrenor.dermosun.ui.activities.OnboardingActivity> extends com.alrenor.dermosun.ui.activities.ParentActivity$$ViewInjector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.onboarding_view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.onboarding_view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.onboarding_view_pager_indicator, "field 'pagerIndicator'");
    target.pagerIndicator = finder.castView(view, R.id.onboarding_view_pager_indicator, "field 'pagerIndicator'");
    view = finder.findRequiredView(source, R.id.onboarding_3_title, "field 'skinTypePageTitle'");
    target.skinTypePageTitle = finder.castView(view, R.id.onboarding_3_title, "field 'skinTypePageTitle'");
    view = finder.findRequiredView(source, R.id.onboarding_3_text, "field 'skinTypePageDescription'");
    target.skinTypePageDescription = finder.castView(view, R.id.onboarding_3_text, "field 'skinTypePageDescription'");

    view = finder.findRequiredView(source, R.id.onboarding_start, "method 'skip'");
    // DebouncingOnClickListener ignores repeated clicks that arrive before the first one is
    // handled, so a double tap does not start WeatherActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.skip();
      }
    });
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Only the fields are cleared; the click listener stays on the start view.
    target.viewPager = null;
    target.pagerIndicator = null;
    target.skinTypePageTitle = null;
    target.skinTypePageDescription = null;
  }
}
