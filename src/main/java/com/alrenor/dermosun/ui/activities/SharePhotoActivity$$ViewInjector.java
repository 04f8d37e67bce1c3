/*
 * Binds the photo view and the share button after the parent binder's toolbar fields, and sends
 * share button clicks to sharePhoto(). Both views are required, so a missing ID fails during
 * inject with the quoted name.
 */
package com.alrenor.dermosun.ui.activities;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.alrenor.dermosun.R;

public class SharePhotoActivity$$ViewInjector<T extends com.alrenor.dermosun.ui.activities.SharePhotoActivity> extends com.alrenor.dermosun.ui.activities.ParentActivity$$ViewInjector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.share_photo_iv, "field 'photoView'");
    target.photoView = finder.castView(view, R.id.share_photo_iv, "field 'photoView'");
    // One lookup serves both the field and the click binding, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.share_photo_share_btn, "field 'shareButton' and method 'sharePhoto'");
    target.shareButton = finder.castView(view, R.id.share_photo_share_btn, "field 'shareButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.sharePhoto();
      }
    });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.photoView = null;
    target.shareButton = null;
  }
}
