/*
 * Binds the shared toolbar and its title view for every activity whose binder extends this one.
 * Both lookups are optional, so a layout without a toolbar leaves the fields null instead of
 * throwing, and reset clears them.
 */
package com.alrenor.dermosun.ui.activities;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.alrenor.dermosun.R;

public class ParentActivity$$ViewInjector<T extends com.alrenor.dermosun.ui.activities.ParentActivity> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.dermosun_toolbar, null);
    target.toolbar = finder.castView(view, R.id.dermosun_toolbar, "field 'toolbar'");
    view = finder.findOptionalView(source, R.id.toolbar_title, null);
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
  }

  @Override public void reset(T target) {
    target.toolbar = null;
    target.toolbarTitle = null;
  }
}
