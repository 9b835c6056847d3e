/*
 * Models one drink or food item that cooks over time. move advances a timer through the ready,
 * cook, good and degrade phases whose lengths come from Stage, and turns that time into a 0–100
 * quality. draw, drawIcon and getCurrentImageIdx use the quality to pick a stage bitmap and to
 * fill a progress bar. order restarts cooking at the point set by setInitPosition, and drag(true)
 * pauses the timer while the item is held.
 */
package com.eltaza.drinking.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.eltaza.drinking.R;
import com.eltaza.drinking.common.Const;
import com.eltaza.drinking.common.ImageCache;
import com.eltaza.drinking.game.Stage;

public class Commodity extends Image {
	/*
	 * 画像
	 */
	private static final int[][] images = {
		{
			R.drawable.l_drink1_empty,
			R.drawable.l_drink1_half,
			R.drawable.l_drink1_full,
			R.drawable.l_drink1_over
		},
		{
			R.drawable.l_drink2_empty,
			R.drawable.l_drink2_half,
			R.drawable.l_drink2_full,
			R.drawable.l_drink2_over
		},
		{
			R.drawable.l_drink3_empty,
			R.drawable.l_drink3_half,
			R.drawable.l_drink3_full,
			R.drawable.l_drink3_over
		},
		{
			R.drawable.l_drink4_empty,
			R.drawable.l_drink4_half,
			R.drawable.l_drink4_full,
			R.drawable.l_drink4_over
		},
		{
			R.drawable.l_food_raw,
			R.drawable.l_food_half,
			R.drawable.l_food_normal,
			R.drawable.l_food_burn
		},
	};

	/*
	 * アイコン画像
	 */
	private static final int[][] icon_images = {
		{
			R.drawable.s_drink1_empty,
			R.drawable.s_drink1_half,
			R.drawable.s_drink1_full,
			R.drawable.s_drink1_over,
		},
		{
			R.drawable.s_drink2_empty,
			R.drawable.s_drink2_half,
			R.drawable.s_drink2_full,
			R.drawable.s_drink2_over,
		},
		{
			R.drawable.s_drink3_empty,
			R.drawable.s_drink3_half,
			R.drawable.s_drink3_full,
			R.drawable.s_drink3_over,
		},
		{
			R.drawable.s_drink4_empty,
			R.drawable.s_drink4_half,
			R.drawable.s_drink4_full,
			R.drawable.s_drink4_over,
		},
		{
			R.drawable.s_food_raw,
			R.drawable.s_food_half,
			R.drawable.s_food_normal,
			R.drawable.s_food_burn,
		},
	};

	/*
	 * 品種
	 */
	public static final int TYPE_NOTHING = -1;
	public static final int TYPE_BEER = 0;
	public static final int TYPE_CHUHI = 1;
	public static final int TYPE_TEA = 2;
	public static final int TYPE_GREENTEA = 3;
	public static final int TYPE_FOOD = 4;
	public static final int TYPE_FOOD2 = 5;

	/**
	 * Types 0–3 are drinks and 2–3 are non-alcoholic, which makes NUM_DRINK_TYPE 4 and
	 * NUM_NON_ALCOHOL_TYPE 2.
	 */
	public static final int TYPE_START_DRINK = 0;
	public static final int TYPE_END_DRINK = 3;
	public static final int TYOE_END_NON_ALCOHOL = 3;
	public static final int TYPE_START_NON_ALCOHOL = 2;

	public static final int NUM_DRINK_TYPE = TYPE_END_DRINK - TYPE_START_DRINK + 1;
	public static final int NUM_NON_ALCOHOL_TYPE = TYOE_END_NON_ALCOHOL - TYPE_START_NON_ALCOHOL + 1;

	/*
	 * 仕上がりの範囲
	 */
	public static final int QUALITY_MIN = 0;
	public static final int QUALITY_MAX = 100;
	private static final int QUALITY_RANGE = QUALITY_MAX - QUALITY_MIN;

	/*
	 * 仕上がりの閾値
	 */
	public static final int QUALITY_DEGRADE = 50; // 焼きすぎと思われる閾値

	/*
	 * イメージ配列用Index
	 * 画像はリソースから取得するため、必ず配列[0]が一番青いもの、NUM_IMG-1が一番黒いものとする
	 * 以下のimagesも同じ(暗黙のルール)
	 */
	private int mImgIdxOver; // 焼けたイメージのindex
	private int mImgIdxGood; // 美味しそうなイメージのindex

	/*
	 * アイコン画像
	 */
	private Bitmap[] mIcons;

	/*
	 * 調理の進み具合過不足表示用
	 */
	private RectF mBarFull;
	private RectF mBarRate;

	/*
	 * 各商品ごとの情報
	 */
	private static final float[][] params = {
		{ -3f,   74},	// ビール
		{ -7f,   72},	// 酎ハイ
		{6.5f,   82},	// 烏龍茶
		{6.5f,   82},	// 緑茶
		{2.5f,    3},	// つまみ1
	};

	/*
	 * 変数
	 */
	private int mType;
	/**
	 * Stays at (0,0) until setInitPosition is called, so call that before order or resetPosition.
	 */
	private PointF mInitPosition = new PointF();

	private boolean mDrag;

	private int mQuality;
	/**
	 * Set once the cook phase ends and cleared only by order. It switches getCurrentImageIdx from
	 * progress images to the good or over image.
	 */
	private boolean mCooked; // 飲める状態(中身も調理されてる)

	private long mTime; // 調理開始からの経過時間

	/**
	 * コンストラクタ
	 */
	public Commodity(Context context, int type) {
		mType = type;

		setImage(context, images[type]);
		setIconImage(context, icon_images[type]);

		// 焼けたイメージと美味しそうなイメージは決め打ち(暗黙のルール参照)
		mImgIdxOver = mBitmaps.length - 1;
		// With four stage images these become over = 3 and good = 2. The main and icon images
		// share this index, so each icon row needs the same length.
		mImgIdxGood = mImgIdxOver - 1;

		final float BAR_H = 5; // dp 仕上がり度合表示の長方形の縦幅
		final float h = BAR_H * Const.density;
		// Builds a 5 dp bar centred vertically and spanning the full image width. It reads
		// getWidth and getHeight, so it must come after setImage.
		mBarFull = new RectF(0, getHeight()/2f - h/2f, getWidth(), getHeight()/2f + h/2f);
		mBarRate = new RectF(mBarFull.left, mBarFull.top, mBarFull.left, mBarFull.bottom);
	}

	/**
	 * アイコン画像を設定する
	 *
	 * @param context Activityのインスタンスを取得するための引数
	 */
	private void setIconImage(Context context, int[] resids) {
		mIcons = new Bitmap[resids.length];
		final Resources res = context.getResources();

		for (int i = 0; i < resids.length; i++) {
			// Decodes only on a cache miss and stores the result, so later items of the same type
			// reuse the bitmap.
			Bitmap bmp = ImageCache.getImage(resids[i]);
			if (bmp != null) {
				mIcons[i] = bmp;
			} else {
				bmp = BitmapFactory.decodeResource(res, resids[i]);
				mIcons[i] = bmp;
				ImageCache.setImage(resids[i], bmp);
			}
		}
	}

	/**
	 * アイコンの幅を取得する
	 * @return 幅[px]
	 */
	public float getIconWidth() {
		return mIcons[0].getWidth();
	}

	/**
	 * アイコンの高さを取得する
	 * @return 高さ[px]
	 */
	public float getIconHeight() {
		return mIcons[0].getHeight();
	}

	public void setInitPosition(float x, float y) {
		// Adds the per-type params offset in dp, scaled by density: beer shifts -3 dp in x and 74
		// dp in y.
		mInitPosition.x = params[mType][0] * Const.density + x;
		mInitPosition.y = params[mType][1] * Const.density + y;
	}
	public int getType() {
		return mType;
	}
	public int getQuality() {
		return mQuality;
	}
	public boolean isCooked() {
		return mCooked;
	}
	public boolean isDragging() {
		return mDrag;
	}
	public void order() {
		mQuality = QUALITY_MIN;
		mCooked = false;
		mTime = 0;
		setPosition(mInitPosition.x, mInitPosition.y);
	}
	public void resetPosition() {
		setPosition(mInitPosition.x, mInitPosition.y);
	}
	public void move() {
		if (mDrag) {
			// 動かさない
		} else {
			// Not reached while dragging, so cooking pauses while the item is held.
			mTime += Stage.getDistanceTime();

			// 閾値の時間を取得する
			final long timeThreshReady= Stage.getTimeReady(mType);
			final long timeCook = Stage.getTimeCook(mType);
			// Phase ends are cumulative: ready, then plus cook, plus good, plus degrade.
			final long timeThreashCook = timeThreshReady + timeCook;
			final long timeGood = Stage.getTimeGood(mType);
			final long timeThreashGood = timeThreashCook + timeGood;
			final long timeDegrade = Stage.getTimeDegrade(mType);
			final long timeThreashDegrade = timeThreashGood + timeDegrade;

			// 仕上がり具合を計算する
			if (timeThreshReady <= mTime && mTime <= timeThreashCook) {
				// Rises linearly over the cook phase: with ready 1000, cook 2000 and mTime 2000,
				// quality is 100*1000/2000 = 50. Before ready, quality stays as order left it.
				mQuality = (int)(QUALITY_RANGE * (mTime - timeThreshReady) / timeCook);
			}
			// A boundary time matches two ranges, but both give the same value: at timeThreashCook
			// both give 100.
			if (timeThreashCook <= mTime && mTime <= timeThreashGood) {
				mQuality = QUALITY_MAX;
			}
			if (timeThreashGood <= mTime && mTime <= timeThreashDegrade) {
				mQuality = QUALITY_MAX - (int)(QUALITY_RANGE * (mTime - timeThreashGood) / timeDegrade);
			}
			if (timeThreashDegrade <= mTime) {
				mQuality = QUALITY_MIN;
			}
			// mCooked stays true from here on, even while quality degrades.
			if (mTime >= timeThreashCook) {
				mCooked = true;
			}
		}
	}
	public void drag(boolean flag) {
		mDrag = flag;
	}

	/*
	 * オーバーライドメソッド
	 */

	@Override
	public void draw(Canvas canvas) {
		// 画像を描画する
		super.draw(canvas);

		// 仕上がり具合を描画する
		canvas.save();
		canvas.translate(getX(), getY());

		Paint paint = new Paint();

		// The canvas is already translated to the item and mBarFull.left is 0, so right is the
		// filled length: quality 50 fills half the bar.
		mBarRate.right = mBarFull.width() * mQuality / QUALITY_MAX;
		// Order matters: white background first, cyan fill over it, then the black outline on top.
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);			// 内側だけ白で塗りつぶし
		canvas.drawRect(mBarFull, paint);
		paint.setColor(Color.CYAN);				// 内側だけ塗りつぶし
		canvas.drawRect(mBarRate, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.BLACK);			// 外側だけ色を付ける
		canvas.drawRect(mBarFull, paint);

		paint.setColor(Color.BLACK);			// 外側だけ色を付ける
		paint.setTextSize(15 * Const.density);	// テキストサイズ指定
		canvas.drawText(String.valueOf(mQuality), mBarFull.left, mBarFull.top, paint);

		canvas.restore();
	}

	/**
	 * アイコンを描画するメソッド
	 *
	 * @param canvas
	 */
	public void drawIcon(Canvas canvas) {
		canvas.drawBitmap(mIcons[getCurrentImageIdx()], mPosition.x, mPosition.y, null);
	}

	@Override
	protected int getCurrentImageIdx() {
		final int rate;

		if (!mCooked) {
			// Before cooking ends the index follows quality. With good index 2, quality 0–49 gives
			// 0, 50–99 gives 1 and 100 gives 2.
			rate = mQuality * mImgIdxGood / QUALITY_MAX;
		} else {
			// After cooking, quality below QUALITY_DEGRADE means the item has degraded, and it
			// shows the over image.
			if (mQuality < QUALITY_DEGRADE) {
				// 焼けた
				rate = mImgIdxOver;
			} else {
				// おいしい
				rate = mImgIdxGood;
			}
		}

		return rate;
	}

	@Override
	public boolean onTouch(float x, float y) {
		// Widens the hit area by a fifth of the image width on each side; the vertical bounds stay
		// exact.
		final int MARGIN = mBitmaps[0].getWidth() / 5;
		if (getLeft() - MARGIN <= x && x <= getRight() + MARGIN) {
			if (getTop() <= y && y <= getBottom()) {
				return true;
			}
		}
		return false;
	}
}
