/*
 * Binds the search field and the results list of a LocationSearchView to its fields by resource
 * id, and clears them again. inject does a required lookup of each view in source and casts it to
 * the field's type, and reset nulls the same two fields.
 */
package com.alrenor.dermosun.ui.views;

import android.view.View;

import butterknife.ButterKnife;

import com.alrenor.dermosun.R;

public class LocationSearchView$$ViewInjector<T extends LocationSearchView>
    implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.location_search_search_view, "field 'searchView'");
        target.searchView = finder.castView(view, R.id.location_search_search_view, "field 'searchView'");
        view = finder.findRequiredView(source, R.id.location_search_results_list_view, "field 'resultsListView'");
        target.resultsListView = finder.castView(view, R.id.location_search_results_list_view, "field 'resultsListView'");
    }

    public void reset(T target) {
        target.searchView = null;
        target.resultsListView = null;
    }
}
