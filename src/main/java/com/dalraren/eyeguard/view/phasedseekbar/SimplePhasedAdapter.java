package com.dalraren.eyeguard.view.phasedseekbar;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * The steps of a {@link PhasedSeekBar}: one drawable (a selector) per step, in order.
 */
public class SimplePhasedAdapter {

    private final Drawable[] mItems;

    public SimplePhasedAdapter(Resources resources, int[] drawableIds) {
        mItems = new Drawable[drawableIds.length];
        for (int i = 0; i < drawableIds.length; i++) {
            mItems[i] = resources.getDrawable(drawableIds[i], null);
        }
    }

    public int getCount() {
        return mItems.length;
    }

    public Drawable getItem(int position) {
        return mItems[position];
    }
}
