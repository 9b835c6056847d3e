/*
 * Sprite showing one of four drink bitmaps, chosen by type, that can be placed by the horizontal
 * centre of its top edge.
 */
package com.eltaza.drinking.model;

import android.content.Context;

import com.eltaza.drinking.R;

public class Liquid extends Image
{
    private static final int[] images = {
        R.drawable.w_drink1, R.drawable.w_drink2,
        R.drawable.w_drink3, R.drawable.w_drink4
    };

    public Liquid(Context context, int type)
    {
        super();
        // type indexes images, so it must be 0 to 3.
        setImage(context, images[type]);
    }

    public void setCenterTopPosition(float x, float y)
    {
        setPosition(x - getWidth() / 2, y);
    }
}
