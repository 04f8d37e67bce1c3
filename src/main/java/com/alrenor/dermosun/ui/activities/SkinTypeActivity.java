/*
 * Reads the stored skin type from preferences on creation and again on each SkinTypeChangedEvent,
 * which the parent delivers only while the activity is resumed on the bus. Each time, it replaces
 * the text under a toolbar titled with the skin type label.
 */
package com.alrenor.dermosun.ui.activities;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alrenor.dermosun.R;
import com.alrenor.dermosun.events.SkinTypeChangedEvent;
import com.alrenor.dermosun.helpers.PreferencesHelper;
import com.alrenor.dermosun.helpers.SkinTypeHelper;
import com.squareup.otto.Subscribe;

/**
 * Shows the description of the user's skin type and updates it when the skin type changes.
 */
public class SkinTypeActivity extends ParentActivity {
    TextView descriptionText;

    private void updateDescription() {
        String skinType = PreferencesHelper.loadSkinType(this);
        // The stored value may be null, as OnboardingActivity checks for, and it is passed to the
        // helper as is.
        String description = SkinTypeHelper.getSkinDescription(this, skinType);
        descriptionText.setText(description);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin_type);
        ButterKnife.inject(this);
        initToolbar(R.string.your_skin_type);
        updateDescription();
    }

    @Subscribe
    public void onSkinTypeChanged(SkinTypeChangedEvent event) {
        updateDescription();
    }
}
