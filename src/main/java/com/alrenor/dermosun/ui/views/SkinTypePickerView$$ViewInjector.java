/*
 * Binds the four skin-type rows of a SkinTypePickerView to its fields by resource id, and nulls
 * them again in reset. Each row is a required lookup in source followed by a cast to the field's
 * type.
 */
package com.alrenor.dermosun.ui.views;

import android.view.View;

import butterknife.ButterKnife;

import com.alrenor.dermosun.R;

public class SkinTypePickerView$$ViewInjector<T extends SkinTypePickerView>
    implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The id names and the field names don't all match: skin_normal fills skinFair and
        // skin_dark fills skinTan, and the error messages give the field names.
        view = finder.findRequiredView(source, R.id.skin_very_light, "field 'skinVeryLight'");
        target.skinVeryLight = finder.castView(view, R.id.skin_very_light, "field 'skinVeryLight'");
        view = finder.findRequiredView(source, R.id.skin_light, "field 'skinLight'");
        target.skinLight = finder.castView(view, R.id.skin_light, "field 'skinLight'");
        view = finder.findRequiredView(source, R.id.skin_normal, "field 'skinFair'");
        target.skinFair = finder.castView(view, R.id.skin_normal, "field 'skinFair'");
        view = finder.findRequiredView(source, R.id.skin_dark, "field 'skinTan'");
        target.skinTan = finder.castView(view, R.id.skin_dark, "field 'skinTan'");
    }

    public void reset(T target) {
        target.skinVeryLight = null;
        target.skinLight = null;
        target.skinFair = null;
        target.skinTan = null;
    }
}
