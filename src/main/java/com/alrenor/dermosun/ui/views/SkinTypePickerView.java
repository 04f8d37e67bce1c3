/*
 * Shows four skin-type rows, of which at most one is selected. The selection is loaded from
 * preferences when the view is built, toggled by clicks, saved back, and announced with a
 * SkinTypeChangedEvent on the bus. Each row's tag holds its skin-type string, and its second child
 * is the mark shown on the selected row.
 */
package com.alrenor.dermosun.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alrenor.dermosun.R;
import com.alrenor.dermosun.events.BusProvider;
import com.alrenor.dermosun.events.SkinTypeChangedEvent;
import com.alrenor.dermosun.helpers.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class SkinTypePickerView extends RelativeLayout {

  @InjectView(R.id.skin_very_light) ViewGroup skinVeryLight;
  @InjectView(R.id.skin_light) ViewGroup skinLight;
  @InjectView(R.id.skin_normal) ViewGroup skinFair;
  @InjectView(R.id.skin_dark) ViewGroup skinTan;

  /**
   * Null means no row is selected.
   */
  String selectedSkinType;

  private List<ViewGroup> skinTypeViews;

  public SkinTypePickerView(Context context, AttributeSet attrs) {
    super(context, attrs);

    inflate(getContext(), R.layout.view_skin_type_picker, this);
    ButterKnife.inject(this);

    selectedSkinType = PreferencesHelper.loadSkinType(getContext());

    // Built after injection so that it holds the injected rows rather than nulls.
    skinTypeViews = new ArrayList<ViewGroup>() {{
      add(skinVeryLight);
      add(skinLight);
      add(skinFair);
      add(skinTan);
    }};
  }

  final void saveSelection() {
    PreferencesHelper.saveSkinType(getContext(), selectedSkinType);
    BusProvider.getBus().post(new SkinTypeChangedEvent());
  }

  /**
   * Shows child 1 of the row whose tag equals the selection and hides it on every other row; a
   * null selection hides all four marks.
   */
  final void updateSelection() {
    for (ViewGroup view : skinTypeViews) {
      if (selectedSkinType != null && selectedSkinType.equals(view.getTag().toString())) {
        view.getChildAt(1).setVisibility(VISIBLE);
      } else {
        view.getChildAt(1).setVisibility(GONE);
      }
    }
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    // Needs skinTypeViews, which the constructor fills.
    for (ViewGroup view : skinTypeViews) {
      view.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          String skinType = v.getTag().toString();

          // Clicking the selected row again clears the selection, and clicking any other row
          // selects that row instead.
          if (skinType.equals(selectedSkinType)) {
            selectedSkinType = null;
          } else {
            selectedSkinType = skinType;
          }

          saveSelection();
          updateSelection();
        }
      });
    }

    updateSelection();
  }
}
