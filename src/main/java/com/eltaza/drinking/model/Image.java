/*
 * A drawable sprite that holds one or more bitmaps and a top-left position, and answers bounds,
 * centring and touch queries from them. Subclasses load bitmaps through one of the setImage forms.
 * Then draw paints whichever bitmap getCurrentImageIdx picks, at the stored position. In this
 * class width and height come from the first bitmap, so setImage must run before any size, centre,
 * bounds or touch query.
 */
package com.eltaza.drinking.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;

import com.eltaza.drinking.common.ImageCache;

public class Image
{
    protected Bitmap[] mBitmaps;
    protected PointF   mPosition;

    public Image()
    {
        mPosition = new PointF();
    }

    /**
     * Fills one slot per resource id. It reuses whatever ImageCache returns for that id, and
     * otherwise decodes the resource and stores the result in the cache for later calls.
     */
    protected void setImage(Context context, int[] resId)
    {
        mBitmaps = new Bitmap[resId.length];
        Resources rc = context.getResources();

        for (int i = 0; i < resId.length; i++) {
            Bitmap bitmap = ImageCache.getImage(resId[i]);
            if (bitmap != null) {
                mBitmaps[i] = bitmap;
            } else {
                bitmap = BitmapFactory.decodeResource(rc, resId[i]);
                mBitmaps[i] = bitmap;
                ImageCache.setImage(resId[i], bitmap);
            }
        }
    }

    /**
     * Decodes the single resource directly without consulting or filling ImageCache, so every call
     * decodes again.
     */
    protected void setImage(Context context, int resId)
    {
        mBitmaps = new Bitmap[1];
        Resources rc = context.getResources();
        mBitmaps[0] = BitmapFactory.decodeResource(rc, resId);
    }

    public void setPosition(float x, float y)
    {
        mPosition.x = x;
        mPosition.y = y;
    }

    public float getX()
    {
        return mPosition.x;
    }

    public float getY()
    {
        return mPosition.y;
    }

    public float getLeft()
    {
        return getX();
    }

    public float getTop()
    {
        return getY();
    }

    public float getRight()
    {
        return getLeft() + getWidth();
    }

    public float getBottom()
    {
        return getTop() + getHeight();
    }

    /**
     * Shifts the top-left by half the width and height; e.g. a 40x20 image centred at (100,50)
     * gets position (80,40).
     */
    public void setCenterPosition(float x, float y)
    {
        mPosition.x = x - getWidth() / 2;
        mPosition.y = y - getHeight() / 2;
    }

    public void setCenterPosition(PointF position)
    {
        setCenterPosition(position.x, position.y);
    }

    public PointF getCenterPosition()
    {
        return new PointF(mPosition.x + getWidth() / 2, mPosition.y + getHeight() / 2);
    }

    public float getWidth()
    {
        return mBitmaps[0].getWidth();
    }

    public float getHeight()
    {
        return mBitmaps[0].getHeight();
    }

    public void draw(Canvas canvas)
    {
        canvas.drawBitmap(mBitmaps[getCurrentImageIdx()], mPosition.x, mPosition.y, null);
    }

    protected int getCurrentImageIdx()
    {
        return 0;
    }

    /**
     * Edges are inclusive, so a touch exactly on the right or bottom edge counts as a hit.
     */
    public boolean onTouch(float touchX, float touchY)
    {
        if ((getLeft() <= touchX) && (touchX <= getRight()) && (getTop() <= touchY) && (touchY <= getBottom()))
            return true;

        return false;
    }
}
