/*
 * Looks up the single result text view by id in a location search row and stores it in the holder.
 * Reset clears that field so the holder no longer refers to the view.
 */
package com.alrenor.dermosun.ui.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.alrenor.dermosun.R;

public class LocationSearchResultsAdapter$ViewHolder$$ViewInjector<T extends LocationSearchResultsAdapter$ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.location_search_result_text, "field 'textView'");
    target.textView = finder.castView(view, R.id.location_search_result_text, "field 'textView'");
  }

  @Override public void reset(T target) {
    target.textView = null;
  }
}
