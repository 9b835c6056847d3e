/*
 * Sprite pairing a commodity icon with a caption of "x" followed by a count, drawn beneath the
 * icon and painted only while the count is positive. The constructor loads the icon, sizes the
 * text from the icon width, then measures the caption. decrement and clear change the count and
 * re-measure, so the reported height includes the current caption height.
 */
package com.eltaza.drinking.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.eltaza.drinking.R;

public class OrderLabel extends Image
{
    private static final int[] images = {
        R.drawable.i_drink1, R.drawable.i_drink2,
        R.drawable.i_drink3, R.drawable.i_drink4,
        R.drawable.i_food
    };

    private int   mCommodityType;
    private int   mNumOrders;
    private Paint mStrPaint;
    private String mStrNumOrders;
    private Rect  mStrBounds;

    public OrderLabel(Context context, int typeCommodity, int color, int numOrders)
    {
        mCommodityType = typeCommodity;
        mNumOrders = numOrders;
        setImage(context, images[typeCommodity]);

        mStrPaint = new Paint();
        mStrPaint.setColor(Color.BLACK);
        mStrPaint.setStyle(Paint.Style.FILL);
        mStrPaint.setStrokeWidth(2);
        // Text size is half the icon width, e.g. a 64 px icon gives 32 px text.
        mStrPaint.setTextSize(super.getWidth() / 2);
        mStrBounds = new Rect();
        calcStrBounds();
    }

    public int getCommodityType()
    {
        return mCommodityType;
    }

    public float getWidth()
    {
        return super.getWidth();
    }

    public float getHeight()
    {
        return super.getHeight() + mStrBounds.height();
    }

    public void draw(Canvas canvas)
    {
        if (getCount() > 0) {
            canvas.save();
            canvas.translate(getX(), getY());
            // Within the translated canvas the caption is centred horizontally, with its baseline
            // one caption height below the icon's bottom; the icon itself is drawn after restore
            // at the untranslated position.
            canvas.drawText(mStrNumOrders, (getWidth() - mStrBounds.width()) / 2, super.getHeight() + mStrBounds.height(), mStrPaint);
            canvas.restore();
            super.draw(canvas);
        }
    }

    private void calcStrBounds()
    {
        mStrNumOrders = "x" + mNumOrders;
        mStrPaint.getTextBounds(mStrNumOrders, 0, mStrNumOrders.length(), mStrBounds);
    }

    /**
     * There is no floor at zero: the count can go negative, and draw then shows nothing.
     */
    public void decrement()
    {
        --mNumOrders;
        calcStrBounds();
    }

    public int getCount()
    {
        return mNumOrders;
    }

    public void clear()
    {
        mNumOrders = 0;
        calcStrBounds();
    }
}
