/*
 * Sprite that renders a stage banner followed by the decimal digits of a stage number, sliding
 * from its position toward an end x over TIME_SHOW. Bitmaps 0 to 9 are digits and index 10 is the
 * banner; the constructor counts digits so the width can reserve room for them. Each draw first
 * advances elapsed time by Stage.getDistanceTime, and isFinished turns true once that reaches
 * TIME_SHOW.
 */
package com.eltaza.drinking.model;

import android.content.Context;
import android.graphics.Canvas;

import com.eltaza.drinking.R;
import com.eltaza.drinking.game.Stage;

public class StageAnimation extends Image
{
    private static final long TIME_SHOW = 2000;
    private static final int[] images = {
        R.drawable.s0, R.drawable.s1, R.drawable.s2, R.drawable.s3, R.drawable.s4,
        R.drawable.s5, R.drawable.s6, R.drawable.s7, R.drawable.s8, R.drawable.s9,
        R.drawable.stage
    };

    private long  mTime;
    private float mEndX;
    private int   mDigit;
    private int   mCount;

    public StageAnimation(Context context, int count)
    {
        mCount = count;
        mTime = 0;
        setImage(context, images);    
        mDigit = 1;
        
        int tmp = mCount;
        // Counts decimal digits; e.g. 123 gives 3, while 0 through 9 give 1.
        while(tmp >= 10) {
            mDigit++;
            tmp /= 10;
        }
    }

    public void setEndX(float endX)
    {
        mEndX = endX;
    }

    public float getWidth()
    {
        return mBitmaps[10].getWidth() + mBitmaps[0].getWidth() * mDigit;
    }

    public float getHeight()
    {
        return mBitmaps[10].getHeight();
    }

    public void draw(Canvas canvas)
    {
        mTime += Stage.getDistanceTime();
        // Offset grows linearly with elapsed time; e.g. start x 500, end x 100 and 1000 ms elapsed
        // give offset 200, so the banner is drawn at 300.
        float offX = (mPosition.x - mEndX) * mTime / TIME_SHOW;

        canvas.save();
        canvas.translate(mPosition.x - offX, mPosition.y);
        canvas.drawBitmap(mBitmaps[10], 0, 0, null);

        float startX = mBitmaps[10].getWidth();
        float widthDigit = mBitmaps[0].getWidth();
        int tmp = mCount;
        int digitIdx = 1;
        // Digits come out least significant first and are placed from the right, so digitIdx 1
        // lands in the last slot; a count of 0 draws no digit.
        while (tmp != 0) {
            int digit = tmp % 10;
            float digitX = startX + (mDigit - digitIdx) * widthDigit;
            canvas.drawBitmap(mBitmaps[digit], digitX, 0, null);
            tmp /= 10;
            digitIdx++;
        }

        canvas.restore();
    }

    public boolean isFinished()
    {
        return mTime >= TIME_SHOW;
    }
}
