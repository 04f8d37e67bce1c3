/*
 * Each find call looks up one of SearchView's inner children by its resource name in the android
 * package and casts it to the type the caller asks for. Each setter applies one property to those
 * children. Nothing is cached, so every setter repeats the lookup.
 */
package com.alrenor.dermosun.helpers;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

/**
 * Styles the inner views of a framework SearchView, which it doesn't expose. Each setter returns
 * the style, so calls can be chained.
 */
public final class SearchViewStyle {
    private final SearchView searchView;

    private SearchViewStyle(SearchView searchView) {
        this.searchView = searchView;
    }

    public static SearchViewStyle on(SearchView searchView) {
        return new SearchViewStyle(searchView);
    }

    private <T extends View> T find(String name) {
        // A full "android:id/name" string needs no separate type or package. An unknown name gives
        // 0, findViewById finds no view, and the setter then throws NullPointerException.
        int id = searchView.getResources().getIdentifier("android:id/" + name, null, null);
        // The cast is unchecked, so a wrong T fails only where the result is used as that type.
        return (T) searchView.findViewById(id);
    }

    public SearchViewStyle setTextColor(int color) {
        this.<TextView>find("search_src_text").setTextColor(color);
        return this;
    }

    public SearchViewStyle setHintTextColor(int color) {
        this.<TextView>find("search_src_text").setHintTextColor(color);
        return this;
    }

    /**
     * TextView takes a cursor drawable only from Android 10 on; older versions keep theirs.
     */
    public SearchViewStyle setCursorDrawable(int drawableResId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.<TextView>find("search_src_text").setTextCursorDrawable(drawableResId);
        }
        return this;
    }

    public SearchViewStyle setBackgroundColor(int color) {
        searchView.setBackgroundColor(color);
        this.<View>find("search_plate").setBackgroundColor(color);
        return this;
    }

    public SearchViewStyle setSearchIcon(int drawableResId) {
        this.<ImageView>find("search_mag_icon").setImageResource(drawableResId);
        // search_mag_icon shows inside the expanded field and search_button shows while collapsed,
        // so both get the same icon.
        this.<ImageView>find("search_button").setImageResource(drawableResId);
        return this;
    }
}
