/*
 * Maps a stored skin type to user text by building a resource name at runtime, so each skin type
 * needs a matching string resource.
 */
package com.alrenor.dermosun.helpers;

import android.content.Context;

import com.alrenor.dermosun.R;

/**
 * Describes the stored skin types, which are the tags of the SkinTypePickerView tiles.
 */
public final class SkinTypeHelper {

    /**
     * The text of the string resource named after the skin type plus "_description", e.g.
     * skin_light_description. With no skin type it asks the user to pick one.
     */
    public static String getSkinDescription(Context context, String skinType) {
        if (skinType == null) {
            return context.getString(R.string.skin_type_none);
        }
        // getIdentifier returns 0 when no such string exists, and getString(0) then throws
        // Resources.NotFoundException.
        int stringId = context.getResources().getIdentifier(skinType + "_description", "string", context.getPackageName());
        return context.getString(stringId);
    }

    private SkinTypeHelper() {}
}
