/*
 * Supplies one page per entry in the conditions string array to the tips pager. Each page inflates
 * a condition layout and fills its text and image from the resources named after the entry. The
 * page view itself serves as the page key, which is why isViewFromObject compares by identity and
 * destroyItem removes the key directly.
 */
package com.alrenor.dermosun.ui.activities;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrenor.dermosun.R;

import java.util.Arrays;
import java.util.List;

class TipsActivity$ConditionsPagerAdapter extends PagerAdapter {

    /**
     * The context is kept to inflate pages and to resolve resources by name on each
     * instantiateItem call.
     */
    private Context context;
    private List<String> conditions;

    public TipsActivity$ConditionsPagerAdapter(final Context context) {
        this.context = context;
        String[] array = context.getResources().getStringArray(R.array.conditions);
        // The list order fixes page order, and updateTips reads the same array so positions match.
        conditions = Arrays.asList(array);
    }

    @Override
    public int getCount() {
        return conditions.size();
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.page_condition, null);

        String condition = conditions.get(position);
        // The entry "beach" gives the name condition_beach, so every entry needs a string and a
        // drawable under that name. When one is absent, getIdentifier returns 0 and the lookup
        // below fails.
        String name = "condition_" + condition;

        TextView textView = (TextView) layout.findViewById(R.id.condition_text);
        int stringId = context.getResources().getIdentifier(name, "string", context.getPackageName());
        String text = context.getString(stringId);
        textView.setText(text);

        ImageView imageView = (ImageView) layout.findViewById(R.id.condition_image);
        int drawableId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        imageView.setImageDrawable(context.getResources().getDrawable(drawableId));
        // The condition text doubles as the image's accessibility description.
        imageView.setContentDescription(text);

        // The page must be added to the pager by hand, because inflate was called with a null
        // parent.
        collection.addView(layout);

        // The page view is returned as its own key, which isViewFromObject and destroyItem depend
        // on.
        return layout;
    }

    @Override
    public void destroyItem(View container, int position, Object view) {
        ((ViewPager) container).removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
