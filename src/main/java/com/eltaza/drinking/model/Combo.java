/*
 * Shows a bouncing combo counter made of a label bitmap followed by the decimal digits of the
 * count. Elapsed time advances only inside draw, so isFinished becomes true only after draw has
 * run for a total of TIME_SHOW milliseconds.
 */
package com.eltaza.drinking.model;

import android.content.Context;
import android.graphics.Canvas;

import com.eltaza.drinking.R;
import com.eltaza.drinking.common.Const;
import com.eltaza.drinking.game.Stage;

public class Combo extends Image {
	/*
	 * 画像
	 */
	private static final int[] images = {
		R.drawable.c0,
		R.drawable.c1,
		R.drawable.c2,
		R.drawable.c3,
		R.drawable.c4,
		R.drawable.c5,
		R.drawable.c6,
		R.drawable.c7,
		R.drawable.c8,
		R.drawable.c9,
		R.drawable.combo,
	};

	/*
	 * 変数
	 */
	private int mCount;
	private int mDigit;
	private long mTime;
	private static final long TIME_SHOW = 1000L;

	/**
	 * 何コンボ目か取得する
	 * @param context
	 * @param count
	 */
	public Combo(Context context, int count) {
		mCount = count;
		mTime = 0;
		setImage(context, images);

		// Counts decimal digits: 42 gives 2 and 7 gives 1. getWidth and draw use this count to
		// size the counter and place the digits.
		mDigit = 1;
		int tmp = mCount;
		while (tmp >= 10) {
			mDigit++;
			tmp /= 10;
		}
	}
	@Override
	public float getWidth() {
		return mBitmaps[10].getWidth() + mBitmaps[0].getWidth() * mDigit;
	}
	@Override
	public float getHeight() {
		return mBitmaps[10].getHeight();
	}

	@Override
	public void draw(Canvas canvas) {
		mTime += Stage.getDistanceTime();
		// Lifts the counter by up to 10 dp. The absolute sine repeats every 500 ms, so it bounces
		// twice within TIME_SHOW.
		float y = (float)(-10f * Const.density * Math.abs(Math.sin(2 * Math.PI * mTime / 1000.0)));
		final float right = mBitmaps[10].getWidth();
		final float width = mBitmaps[0].getWidth();

		canvas.save();
		canvas.translate(mPosition.x, mPosition.y + y);

		canvas.drawBitmap(mBitmaps[10], 0, 0, null);
		int tmp = mCount;
		int degit = 1;
		while (tmp != 0) {
			int next = tmp % 10;
			// Digits come out least significant first, so they are placed from the right: for 42,
			// the 2 lands at right + width and the 4 at right.
			final float left = right + (mDigit - degit) * width;
			canvas.drawBitmap(mBitmaps[next], left, 0, null);
			tmp /= 10;
			degit++;
		}

		canvas.restore();
	}

	/**
	 * 消えたか判定する
	 * @return true:消えた false:まだ消えてない
	 */
	public boolean isFinished() {
		return mTime >= TIME_SHOW;
	}
}
