/*
 * Trash box sprite whose touch area is enlarged on every side.
 */
package com.eltaza.drinking.model;

import android.content.Context;

import com.eltaza.drinking.R;

public class TrashBox extends Image
{
    public TrashBox(Context context)
    {
        super();
        setImage(context, R.drawable.trashbox);
    }

    public boolean onTouch(float touchX, float touchY)
    {
        // The margin is a fifth of the bitmap width by integer division; e.g. 53 px wide gives 10
        // px on each side.
        int space = mBitmaps[0].getWidth()/ 5;
        if ((getLeft() - space <= touchX) && (touchX <= getRight() + space)
            && (getTop() - space <= touchY) && (touchY <= getBottom() + space))
            return true;

        return false;
    }
}
