/*
 * Sprite holding the single pause bitmap, loaded through the cached array form of setImage.
 */
package com.eltaza.drinking.model;

import android.content.Context;

import com.eltaza.drinking.R;

public class Pause extends Image
{
    private static final int[] images = { R.drawable.pause };

    public Pause(Context context)
    {
        super();
        setImage(context, images);
    }
}
