/*
 * Binds the required description TextView after the parent binder's toolbar fields; reset clears
 * it along with the parent's fields. A layout without this ID fails during inject.
 */
package com.alrenor.dermosun.ui.activities;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.alrenor.dermosun.R;

public class SkinTypeActivity$$ViewInjector<T extends com.alrenor.dermosun.ui.activities.SkinTypeActivity> extends com.alrenor.dermosun.ui.activities.ParentActivity$$ViewInjector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.skin_type_description, "field 'descriptionText'");
    target.descriptionText = finder.castView(view, R.id.skin_type_description, "field 'descriptionText'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.descriptionText = null;
  }
}
