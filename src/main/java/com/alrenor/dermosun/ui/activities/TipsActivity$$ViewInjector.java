/*
 * Binds the tips screen's views to its activity's fields and connects two buttons to its methods.
 * The parent binder runs first. Then nine views are found by id, cast and stored, among them the
 * SPF text, the conditions pager with its page indicator, two tip sections and four tip lines. The
 * skin-type and shopping buttons get only debounced click listeners and no fields, so reset clears
 * the nine bound fields and leaves those buttons alone.
 */
package com.alrenor.dermosun.ui.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.alrenor.dermosun.R;
import com.viewpagerindicator.CirclePageIndicator;

public class TipsActivity$$ViewInjector<T extends TipsActivity> extends ParentActivity$$ViewInjector<T> {
    @Override
    public void inject(Finder finder, T target, Object source) {
        // The parent binder runs first so inherited views such as the toolbar are set before this
        // screen's own.
        super.inject(finder, target, source);
        // A missing id makes findRequiredView throw, and the quoted field name is used in that
        // error message.
        target.spfText = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.tips_spf, "field 'spfText'"), R.id.tips_spf, "field 'spfText'");
        target.conditionsView = finder.<ViewPager>castView(finder.<View>findRequiredView(source, R.id.tips_conditions, "field 'conditionsView'"), R.id.tips_conditions, "field 'conditionsView'");
        target.pagerIndicator = finder.<CirclePageIndicator>castView(finder.<View>findRequiredView(source, R.id.tips_conditions_view_pager_indicator, "field 'pagerIndicator'"), R.id.tips_conditions_view_pager_indicator, "field 'pagerIndicator'");
        target.tipsSectionTop = finder.<LinearLayout>castView(finder.<View>findRequiredView(source, R.id.tips_section_top, "field 'tipsSectionTop'"), R.id.tips_section_top, "field 'tipsSectionTop'");
        target.tipsSectionBottom = finder.<LinearLayout>castView(finder.<View>findRequiredView(source, R.id.tips_section_bottom, "field 'tipsSectionBottom'"), R.id.tips_section_bottom, "field 'tipsSectionBottom'");
        target.tip1 = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.tips_should_1, "field 'tip1'"), R.id.tips_should_1, "field 'tip1'");
        target.tip2 = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.tips_should_2, "field 'tip2'"), R.id.tips_should_2, "field 'tip2'");
        target.tip3 = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.tips_should_3, "field 'tip3'"), R.id.tips_should_3, "field 'tip3'");
        target.tip4 = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.tips_should_4, "field 'tip4'"), R.id.tips_should_4, "field 'tip4'");
        // This view has no field, so its description names only the method, and the local variable
        // is reused for the next button.
        View view = finder.findRequiredView(source, R.id.change_skin_type_btn, "method 'changeSkinType'");
        // The debouncing listener ignores a repeat tap until the current one is handled, so one
        // tap opens one skin-type screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.changeSkinType();
            }
        });
        view = finder.findRequiredView(source, R.id.tips_shopping_btn, "method 'goShopping'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.goShopping();
            }
        });
    }

    @Override
    public void reset(T activity) {
        // The tip lines and sections are cleared here, while the two buttons were never stored and
        // need nothing.
        super.reset(activity);
        activity.spfText = null;
        activity.conditionsView = null;
        activity.pagerIndicator = null;
        activity.tipsSectionTop = null;
        activity.tipsSectionBottom = null;
        activity.tip1 = null;
        activity.tip2 = null;
        activity.tip3 = null;
        activity.tip4 = null;
    }
}
