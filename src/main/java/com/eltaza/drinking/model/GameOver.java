/*
 * Shows the time-up image, which grows from nothing to full size about its centre.
 */
package com.eltaza.drinking.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.eltaza.drinking.R;
import com.eltaza.drinking.game.Stage;

public class GameOver extends Image {

	/*
	 * 変数
	 */
	private long mTime; // 演出用
	private static final long TIME_ANIM = 500L; // 演出用時間[msec]

	/**
	 * コンストラクタ
	 */
	public GameOver(Context context) {
		setImage(context, R.drawable.timeup);
		mTime = 0;
	}

	/**
	 * アニメーション演出用の経過時間を取得する
	 *
	 * @return 経過時間[msec]
	 */
	public long getTime() {
		return mTime;
	}

	@Override
	public void draw(Canvas canvas) {
		mTime += Stage.getDistanceTime();
		// Scale rises linearly, then holds at 1: 250 ms gives 0.5. mTime advances only here, so
		// getTime reports time accumulated by drawn frames.
		final float rate = (mTime > TIME_ANIM) ? 1 : (float) mTime / TIME_ANIM;

		final Bitmap bmp = mBitmaps[getCurrentImageIdx()];

		canvas.save();
		canvas.translate(getX(), getY());
		// 画像中心からスケールアップするように演出
		canvas.scale(rate, rate, getWidth()/2, getHeight()/2);
		canvas.drawBitmap(bmp, 0, 0, null);
		canvas.restore();
	}

	/*
	 * 定数
	 */
	public static final int TIMEUP = 0;
	public static final int GAMEOVER = 1;
}
