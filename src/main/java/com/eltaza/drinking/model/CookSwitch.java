/*
 * A button image for one commodity type, chosen from images by type. Its touch test adds a
 * type-specific margin around the bitmap bounds.
 */
package com.eltaza.drinking.model;

import android.content.Context;

import com.eltaza.drinking.R;

public class CookSwitch extends Image {
	/*
	 * 画像
	 */
	private static final int[] images = {
		R.drawable.b_drink1,
		R.drawable.b_drink2,
		R.drawable.b_drink3,
		R.drawable.b_drink4,
		R.drawable.b_food,
		R.drawable.i_food,
	};

	/*
	 * 変数
	 */
	private int mType;

	/**
	 * コンストラクタ<br>商品の種類を取得する
	 * @param context
	 * @param type
	 */
	public CookSwitch(Context context, int type) {
		mType = type;
		setImage(context, images[mType]);
	}
	public int getType() {
		return mType;
	}

	/**
	 * 画像タッチメソッド
	 * タッチ領域調整のためオーバーライド
	 */
	@Override
	public boolean onTouch(float x, float y) {
		// Tea types use exact bounds. FOOD2 extends one full width sideways and a fifth of the
		// height vertically. Others extend a fifth of the width sideways: a 100 px button accepts
		// x from left-20 to right+20.
		int marginX = 0;
		int marginY = 0;
		switch (mType) {
		case Commodity.TYPE_TEA:
		case Commodity.TYPE_GREENTEA:
			break;
		case Commodity.TYPE_FOOD2:
			marginX = mBitmaps[0].getWidth();
			marginY = mBitmaps[0].getHeight()/5;
			break;
		default:
			marginX = mBitmaps[0].getWidth() / 5;
			break;
		}
		if (getLeft() - marginX <= x && x <= getRight() + marginX) {
			if (getTop() - marginY <= y && y <= getBottom() + marginY) {
				return true;
			}
		}
		return false;
	}
}
