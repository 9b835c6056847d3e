/*
 * Models one guest as a drawable sprite that walks to a seat, orders a drink and a food, reacts to
 * what it is served and walks back out. The owner calls startMove to bring it in, getOrder once it
 * is seated, setCommodity for each served item, move every frame to advance walking and timers,
 * and draw to render it; a second startMove sends it away. An emotion value drives scoring, the
 * face shown and the pleased overlay, rising on good service and falling on poor items or long
 * waits. Scores, the combo count, timings and speed all come from Stage static methods, and the
 * last chosen drink type is kept in a static field shared by every guest.
 */
package com.eltaza.drinking.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;

import com.eltaza.drinking.R;
import com.eltaza.drinking.common.Const;
import com.eltaza.drinking.game.Stage;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own OnAngerListener and IsLeaveListener: onAnger and onLeave apply this guest's own
 * score and emotion changes, and any listeners set through the setters are notified in addition.
 */
public class Guest extends Image implements OnAngerListener, IsLeaveListener {
	/**
	 * Sprite resource ids indexed as images[type][color][pose]; the constructor passes one
	 * [type][color] row to setImage, and getCurrentImageIdx picks the pose with the IMAGE_IDX_
	 * constants, so type and color must both stay within 0 to 5.
	 */
	private static final int[][][] images = {
		{
            {R.drawable.oyaji_normal_blue, R.drawable.oyaji_anger_blue, R.drawable.oyaji_move_normal_blue, R.drawable.oyaji_move_anger_blue, R.drawable.oyaji_smile_blue, R.drawable.oyaji_annoy_blue},
            {R.drawable.oyaji_normal_brown, R.drawable.oyaji_anger_brown, R.drawable.oyaji_move_normal_brown, R.drawable.oyaji_move_anger_brown, R.drawable.oyaji_smile_brown, R.drawable.oyaji_annoy_brown},
            {R.drawable.oyaji_normal_gray, R.drawable.oyaji_anger_gray, R.drawable.oyaji_move_normal_gray, R.drawable.oyaji_move_anger_gray, R.drawable.oyaji_smile_gray, R.drawable.oyaji_annoy_gray},
            {R.drawable.oyaji_normal_green, R.drawable.oyaji_anger_green, R.drawable.oyaji_move_normal_green, R.drawable.oyaji_move_anger_green, R.drawable.oyaji_smile_green, R.drawable.oyaji_annoy_green},
            {R.drawable.oyaji_normal_pink, R.drawable.oyaji_anger_pink, R.drawable.oyaji_move_normal_pink, R.drawable.oyaji_move_anger_pink, R.drawable.oyaji_smile_pink, R.drawable.oyaji_annoy_pink},
            {R.drawable.oyaji_normal_yellow, R.drawable.oyaji_anger_yellow, R.drawable.oyaji_move_normal_yellow, R.drawable.oyaji_move_anger_yellow, R.drawable.oyaji_smile_yellow, R.drawable.oyaji_annoy_yellow},
        },
		{
            {R.drawable.gourmet_normal_blue, R.drawable.gourmet_anger_blue, R.drawable.gourmet_move_normal_blue, R.drawable.gourmet_move_anger_blue, R.drawable.gourmet_smile_blue, R.drawable.gourmet_annoy_blue},
            {R.drawable.gourmet_normal_brown, R.drawable.gourmet_anger_brown, R.drawable.gourmet_move_normal_brown, R.drawable.gourmet_move_anger_brown, R.drawable.gourmet_smile_brown, R.drawable.gourmet_annoy_brown},
            {R.drawable.gourmet_normal_gray, R.drawable.gourmet_anger_gray, R.drawable.gourmet_move_normal_gray, R.drawable.gourmet_move_anger_gray, R.drawable.gourmet_smile_gray, R.drawable.gourmet_annoy_gray},
            {R.drawable.gourmet_normal_green, R.drawable.gourmet_anger_green, R.drawable.gourmet_move_normal_green, R.drawable.gourmet_move_anger_green, R.drawable.gourmet_smile_green, R.drawable.gourmet_annoy_green},
            {R.drawable.gourmet_normal_pink, R.drawable.gourmet_anger_pink, R.drawable.gourmet_move_normal_pink, R.drawable.gourmet_move_anger_pink, R.drawable.gourmet_smile_pink, R.drawable.gourmet_annoy_pink},
            {R.drawable.gourmet_normal_yellow, R.drawable.gourmet_anger_yellow, R.drawable.gourmet_move_normal_yellow, R.drawable.gourmet_move_anger_yellow, R.drawable.gourmet_smile_yellow, R.drawable.gourmet_annoy_yellow},
		},
		{
            {R.drawable.salaryman_normal_blue, R.drawable.salaryman_anger_blue, R.drawable.salaryman_move_normal_blue, R.drawable.salaryman_move_anger_blue, R.drawable.salaryman_smile_blue, R.drawable.salaryman_annoy_blue},
            {R.drawable.salaryman_normal_brown, R.drawable.salaryman_anger_brown, R.drawable.salaryman_move_normal_brown, R.drawable.salaryman_move_anger_brown, R.drawable.salaryman_smile_brown, R.drawable.salaryman_annoy_brown},
            {R.drawable.salaryman_normal_gray, R.drawable.salaryman_anger_gray, R.drawable.salaryman_move_normal_gray, R.drawable.salaryman_move_anger_gray, R.drawable.salaryman_smile_gray, R.drawable.salaryman_annoy_gray},
            {R.drawable.salaryman_normal_green, R.drawable.salaryman_anger_green, R.drawable.salaryman_move_normal_green, R.drawable.salaryman_move_anger_green, R.drawable.salaryman_smile_green, R.drawable.salaryman_annoy_green},
            {R.drawable.salaryman_normal_pink, R.drawable.salaryman_anger_pink, R.drawable.salaryman_move_normal_pink, R.drawable.salaryman_move_anger_pink, R.drawable.salaryman_smile_pink, R.drawable.salaryman_annoy_pink},
            {R.drawable.salaryman_normal_yellow, R.drawable.salaryman_anger_yellow, R.drawable.salaryman_move_normal_yellow, R.drawable.salaryman_move_anger_yellow, R.drawable.salaryman_smile_yellow, R.drawable.salaryman_annoy_yellow},
		},
		{
            {R.drawable.lady_normal_blue, R.drawable.lady_anger_blue, R.drawable.lady_move_normal_blue, R.drawable.lady_move_anger_blue, R.drawable.lady_smile_blue, R.drawable.lady_annoy_blue},
            {R.drawable.lady_normal_brown, R.drawable.lady_anger_brown, R.drawable.lady_move_normal_brown, R.drawable.lady_move_anger_brown, R.drawable.lady_smile_brown, R.drawable.lady_annoy_brown},
            {R.drawable.lady_normal_gray, R.drawable.lady_anger_gray, R.drawable.lady_move_normal_gray, R.drawable.lady_move_anger_gray, R.drawable.lady_smile_gray, R.drawable.lady_annoy_gray},
            {R.drawable.lady_normal_green, R.drawable.lady_anger_green, R.drawable.lady_move_normal_green, R.drawable.lady_move_anger_green, R.drawable.lady_smile_green, R.drawable.lady_annoy_green},
            {R.drawable.lady_normal_pink, R.drawable.lady_anger_pink, R.drawable.lady_move_normal_pink, R.drawable.lady_move_anger_pink, R.drawable.lady_smile_pink, R.drawable.lady_annoy_pink},
            {R.drawable.lady_normal_yellow, R.drawable.lady_anger_yellow, R.drawable.lady_move_normal_yellow, R.drawable.lady_move_anger_yellow, R.drawable.lady_smile_yellow, R.drawable.lady_annoy_yellow},
		},
		{
            {R.drawable.mother_normal_blue, R.drawable.mother_anger_blue, R.drawable.mother_move_normal_blue, R.drawable.mother_move_anger_blue, R.drawable.mother_smile_blue, R.drawable.mother_annoy_blue},
            {R.drawable.mother_normal_brown, R.drawable.mother_anger_brown, R.drawable.mother_move_normal_brown, R.drawable.mother_move_anger_brown, R.drawable.mother_smile_brown, R.drawable.mother_annoy_brown},
            {R.drawable.mother_normal_gray, R.drawable.mother_anger_gray, R.drawable.mother_move_normal_gray, R.drawable.mother_move_anger_gray, R.drawable.mother_smile_gray, R.drawable.mother_annoy_gray},
            {R.drawable.mother_normal_green, R.drawable.mother_anger_green, R.drawable.mother_move_normal_green, R.drawable.mother_move_anger_green, R.drawable.mother_smile_green, R.drawable.mother_annoy_green},
            {R.drawable.mother_normal_pink, R.drawable.mother_anger_pink, R.drawable.mother_move_normal_pink, R.drawable.mother_move_anger_pink, R.drawable.mother_smile_pink, R.drawable.mother_annoy_pink},
            {R.drawable.mother_normal_yellow, R.drawable.mother_anger_yellow, R.drawable.mother_move_normal_yellow, R.drawable.mother_move_anger_yellow, R.drawable.mother_smile_yellow, R.drawable.mother_annoy_yellow},
		},
		{
            {R.drawable.child_normal_blue, R.drawable.child_anger_blue, R.drawable.child_move_normal_blue, R.drawable.child_move_anger_blue, R.drawable.child_smile_blue, R.drawable.child_annoy_blue},
            {R.drawable.child_normal_brown, R.drawable.child_anger_brown, R.drawable.child_move_normal_brown, R.drawable.child_move_anger_brown, R.drawable.child_smile_brown, R.drawable.child_annoy_brown},
            {R.drawable.child_normal_gray, R.drawable.child_anger_gray, R.drawable.child_move_normal_gray, R.drawable.child_move_anger_gray, R.drawable.child_smile_gray, R.drawable.child_annoy_gray},
            {R.drawable.child_normal_green, R.drawable.child_anger_green, R.drawable.child_move_normal_green, R.drawable.child_move_anger_green, R.drawable.child_smile_green, R.drawable.child_annoy_green},
            {R.drawable.child_normal_pink, R.drawable.child_anger_pink, R.drawable.child_move_normal_pink, R.drawable.child_move_anger_pink, R.drawable.child_smile_pink, R.drawable.child_annoy_pink},
            {R.drawable.child_normal_yellow, R.drawable.child_anger_yellow, R.drawable.child_move_normal_yellow, R.drawable.child_move_anger_yellow, R.drawable.child_smile_yellow, R.drawable.child_annoy_yellow},
		},
	};

	/**
	 * Indexed by the same color as the guest's sprite row, so the speech balloon matches the
	 * guest.
	 */
	private static final int[] balloon_images = {
		R.drawable.balloon_blue,
		R.drawable.balloon_brown,
		R.drawable.balloon_gray,
		R.drawable.balloon_green,
		R.drawable.balloon_pink,
		R.drawable.balloon_yellow,
	};
	
	/**
	 * Positions within each six-entry row of images, in the order the rows list them.
	 */
	private static final int IMAGE_IDX_NORMAL = 0;
	private static final int IMAGE_IDX_ANGER = 1;
	private static final int IMAGE_IDX_MOVE_NORMAL = 2;
	private static final int IMAGE_IDX_MOVE_ANGER = 3;
	private static final int IMAGE_IDX_SMILE = 4;
	private static final int IMAGE_IDX_ANNOY = 5;
	
	/**
	 * Lowest quality that pleases the guest, below which setCommodity triggers anger: 90 for
	 * TYPE_GOURMET, 50 for TYPE_OYAJI, 70 for every other type.
	 */
	private static final int GOOD_QUALITY_NORMAL = 70;	// 普通に好む飲み物の品質
	private static final int GOOD_QUALITY_OYAJI = 50;	// おやじが好む品質
	private static final int GOOD_QUALITY_GOURMET = 90;	// グルメが好む品質
	
	/**
	 * Multipliers on earned score and divisors on penalties, chosen by current emotion: at or
	 * above EMOTION_GRAD uses GRAD, at or below EMOTION_ANGER uses ANGER.
	 */
	private static final float BONUS_RATE_NORMAL = 1.0f;	// 普通の時のボーナス率
	private static final float BONUS_RATE_GRAD = 1.2f;		// 喜んでいる時のボーナス率
	private static final float BONUS_RATE_ANGER = 0.8f;		// 怒っている時のボーナス率
	
	/**
	 * Emotion starts at 50 and is never clamped. Example: one annoy step takes 50 to 40, the
	 * annoyed face; a poor item (minus 30) then leaves 10, the angry face.
	 */
	private static final int EMOTION_NORMAL = 50;			// 通常の時の感情値
	private static final int EMOTION_GRAD = 60;				// 喜んでいる時の感情値
	private static final int EMOTION_ANGER = 30;			// 怒っている時の感情値
	private static final int EMOTION_ANNOY = 40;			// 余計に待ち始めた時の感情値
	private static final int EMOTION_GRAD_DIFF = 10;		// ちゃんとしたものをだしたときの感情値の上昇値
	private static final int EMOTION_ANGER_DIFF = -30;		// 変なものを出したときの感情値の下降値
	private static final int EMOTION_ANNOY_DIFF = -10;		// 余計に待つときの感情値の下降値
	
	/**
	 * Scales the anger and leave timeouts and the wait credit on good service: 0.5 halves patience
	 * for TYPE_OYAJI, 1.5 stretches it for TYPE_LADY.
	 */
	private static final float ANGER_RATE_OYAJI = 0.5f;		// おやじの待ち時間比率
	private static final float ANGER_RATE_LADY = 1.5f;		// 老婦人の待ち時間比率
	
	/**
	 * Indices into the first dimension of images, and the values compared in getDrinkType, scoring
	 * and patience.
	 */
	public static final int TYPE_START = 0;
	public static final int TYPE_OYAJI = 0;
	public static final int TYPE_GOURMET = 1;
	public static final int TYPE_SALARYMAN = 2;
	public static final int TYPE_LADY = 3;
	public static final int TYPE_MOTHER = 4;
	public static final int TYPE_CHILD = 5;

	public static final int TYPE_END = 4;

	public static final int NUM_TYPE = 5;

	/**
	 * Lifecycle: IDLE until startMove, VISIT while walking in, SEAT on arrival, ORDERED after
	 * getOrder, LEAVE after a second startMove, FINISHED once the exit point is reached.
	 */
	public enum State {
		IDLE,
		VISIT,
		SEAT,
		ORDERED,
		LEAVE,
		FINISHED,
	}
	private int mType;
	private int mColor;
	private int mSeat;
	private State mState;
	private boolean mMoveLeft;			// true : 左に移動 , false : 右に移動

	/**
	 * Waiting time since the order, grown by each frame's dt in move and reduced by every
	 * correctly served item, so good service pushes back anger and leaving.
	 */
	private long mOrderTime;
	/**
	 * Top-left target of the current walk, converted from the center-bottom point given to
	 * startMove.
	 */
	private PointF mDestination = new PointF();
	/**
	 * Items currently held and shown; each is dropped once its own elapsed time passes
	 * Stage.getTimeEat().
	 */
	private Commodity mHaveDrink = null;
	private Commodity mHaveFood = null;
	private long mHaveFoodTime;
	private long mHaveDrinkTime;
	private int mEmotion;				// 感情値
	private boolean mAnnoyed;			// いらいらしたか true : した
	private boolean mAngered;			// 怒ったか true : 怒っている

	/**
	 * Overlay sprites drawn in the guest's local coordinates, positioned once in the constructor.
	 */
	private Image mHand;
	private Image mGrad;
	private Image mBalloon;

	private OnAngerListener mOnAngerListener;
	private IsLeaveListener mIsLeaveListener;
	
	/**
	 * Static, so it is shared by all guests: consecutive drink orders, even from different guests,
	 * avoid repeating a type.
	 */
	private static int sPrevDrinkType = -1;	// 前回注文された飲み物の種類
	
	/**
	 * Pending order labels; counts drop as items are served, emptied labels are removed, and
	 * onLeave clears the whole list.
	 */
	private List<OrderLabel> mOrderList = new ArrayList<OrderLabel>();
	
	/**
	 * The guest bitmap must be set first because the overlay positions below use its width and
	 * height.
	 */
	public Guest(Context context, int type, int color, int seat) {
		mType = type;
		mColor = color;
		mSeat = seat;
		setImage(context, images[type][color]);

		mHand = new Image();
		mHand.setImage(context, R.drawable.hand);
		
		mGrad = new Image();
		mGrad.setImage(context, R.drawable.grad);

		mBalloon = new Image();
		mBalloon.setImage(context, balloon_images[color]);
		
		// Centered horizontally; its top sits two thirds of its height above the guest's bottom,
		// so a third hangs below it.
		mHand.setPosition(
			(getWidth() - mHand.getWidth()) / 2f,
			getHeight() - mHand.getHeight() * 2f / 3f);

		// Bottom edge aligned with the guest's bottom.
		mGrad.setPosition(
			(getWidth() - mGrad.getWidth()) / 2f,
			getHeight() - mGrad.getHeight());

		// Placed above the head: its top is at minus its own height plus 20 density-scaled pixels,
		// so its lower 20 scaled pixels overlap the sprite.
		mBalloon.setPosition(
			(getWidth() - mBalloon.getWidth()) / 2f,
			-mBalloon.getHeight() + 20f * Const.density);

		mState = State.IDLE;

		mEmotion = EMOTION_NORMAL;
		mAngered = false;
	}

	public void setOnAngerListener(OnAngerListener listener) {
		mOnAngerListener = listener;
	}
	
	public void setIsLeaveListener(IsLeaveListener listener) {
		mIsLeaveListener = listener;
	}

	public int getType() {
		return mType;
	}
	
	public int getColor() {
		return mColor;
	}

	public int getSeat() {
		return mSeat;
	}
	
	public State getState() {
		return mState;
	}

	/**
	 * Takes the middle of the sprite's bottom edge and converts it to the top-left position Image
	 * stores.
	 */
	public void setCenterBottomPosition(float x, float y) {
		setPosition(x - getWidth() / 2f, y - getHeight());
	}

	/**
	 * Uses the same center-bottom convention as setCenterBottomPosition. The call from IDLE starts
	 * the walk in; any later call, in any state, makes it a walk out. Direction is fixed here by
	 * comparing the target x with the current left edge.
	 */
	public void startMove(float x, float y) {
		mDestination.x = x - getWidth() / 2f;
		mDestination.y = y - getHeight();
		mMoveLeft = x < getX();
		if(mState == State.IDLE)
			mState = State.VISIT;
		else
			mState = State.LEAVE;
	}

	/**
	 * Finds the first pending label of the item's commodity type, places the item at the hand,
	 * scores it and consumes one unit of that label; returns false with nothing changed when no
	 * pending label matches. A low-quality item is still accepted and consumes the order, but
	 * angers the guest instead of scoring.
	 */
	public boolean setCommodity(Commodity commodity) {
		int type = commodity.getType();	// 飲み物か食べ物か
		int quality = commodity.getQuality();	// 飲み物や食べ物事の品質
		for(int i=0; i<mOrderList.size(); i++) {
			OrderLabel order = mOrderList.get(i);
			if(type == order.getCommodityType() && order.getCount() > 0) {
				if(type == Commodity.TYPE_FOOD) {	// 食べ物
					mHaveFood = commodity;
					// Food sits toward the hand's left, drink toward its right, both in
					// guest-local coordinates; a new item replaces any held one of the same kind
					// and restarts its timer.
					mHaveFood.setPosition(
						mHand.getLeft() + mHaveFood.getIconWidth() * 1f / 3f,
						getHeight() - mHaveFood.getIconHeight() * 7f / 6f);
					mHaveFoodTime = 0;	// 食べ物を置かれてから時間がたった時間
				}
				else{
					mHaveDrink = commodity;
					mHaveDrink.setPosition(
							mHand.getRight() - mHaveDrink.getIconWidth() * 5f / 4f,
							getHeight() - mHaveDrink.getIconHeight());
					mHaveDrinkTime = 0;	// 飲み物を置かれてから時間がたった時間
				}
				
				int goodQuality;		// 好む品質の下限
				if(mType == TYPE_GOURMET) {
					goodQuality = GOOD_QUALITY_GOURMET;
				}
				else if(mType == TYPE_OYAJI) {
					goodQuality = GOOD_QUALITY_OYAJI;
				}
				else {
					goodQuality = GOOD_QUALITY_NORMAL;
				}
				
				// Only a maximum-quality item extends the combo and takes the multiplier Stage
				// returns; any other quality resets the combo, even one that pleases the guest.
				int comboRate = 1;			// 追加されるスコアへの加算率
				if(quality == Commodity.QUALITY_MAX) {
					comboRate = Stage.incrementCombo();
				}
				else
					Stage.resetCombo();

				// This anger does not set mAngered, so the waiting timeout in move can still anger
				// the guest once more.
				if(quality < goodQuality) {
					onAnger();
					if(mOnAngerListener != null) {
						mOnAngerListener.onAnger();
					}
				}
				else {
					// Integer arithmetic, then the compound float multiplications truncate back to
					// int. Example: if base and combo give 100, a pleased guest (emotion 60 or
					// more) yields 120, one at 30 or less yields 80, anyone else 100.
					int score = quality * Const.SCORE_ORDER_OK / Commodity.QUALITY_MAX;		// 得点
					score *= comboRate;					// コンボ加算
					if(mEmotion >= EMOTION_GRAD){		// 感情値のボーナス
						score *= BONUS_RATE_GRAD;
					}
					else if(mEmotion <= EMOTION_ANGER){
						score *= BONUS_RATE_ANGER;
					}
					else{
						score *= BONUS_RATE_NORMAL;
					}
					Stage.addScore(score);
					mEmotion += EMOTION_GRAD_DIFF;
					// Credits waiting time so the patience clock moves back, scaled like the
					// timeouts (half for TYPE_OYAJI, one and a half times for TYPE_LADY) and
					// truncated to long; mOrderTime may drop below zero.
					long timeOrderWait = Stage.getTimeOrderWait();
					if(mType == TYPE_OYAJI) {
						timeOrderWait *= ANGER_RATE_OYAJI;
					}
					else if(mType == TYPE_LADY) {
						timeOrderWait *= ANGER_RATE_LADY;
					}
					mOrderTime -= timeOrderWait;
				}
				
				
				// Removing inside the loop is harmless because the method returns right after.
				order.decrement();
				if(order.getCount() <= 0) {
					mOrderList.remove(i);
				}
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Called once per frame: advances walking, expires held items and runs the waiting timers, all
	 * by the frame's elapsed time dt from Stage.
	 */
	public void move() {
		long dt = Stage.getDistanceTime();

		if(mState == State.VISIT || mState == State.LEAVE) {
			boolean moved = false;
			// Distance this frame is speed times screen density times dt divided by 1000.
			float dx = Stage.getGuestMoveSpeed() * Const.density * dt / 1000f;
			if(mMoveLeft) {
				mPosition.x -= dx;
				// Clamping to the destination stops overshoot on a large dt and marks arrival,
				// which moves VISIT to SEAT or LEAVE to FINISHED.
				if(mPosition.x < mDestination.x) {
					mPosition.x = mDestination.x;
					moved = true;
				}
			}
			else {
				mPosition.x += dx;
				if(mPosition.x > mDestination.x) {
					mPosition.x = mDestination.x;
					moved = true;
				}
			}

			if(moved) {
				if(mState == State.VISIT) {
					mState = State.SEAT;
				}
				else {
					mState = State.FINISHED;
				}
			}
		}

		// Held food and drink expire after the same Stage.getTimeEat() span, each counted from
		// when it was served.
		if(mHaveFood != null) {
			mHaveFoodTime += dt;
			if(mHaveFoodTime > Stage.getTimeEat()) {
				// 食べ物を食べる時間がすぎたので消す
				mHaveFood = null;
			}
		}
		
		if(mHaveDrink != null) {
			mHaveDrinkTime += dt;
			if(mHaveDrinkTime > Stage.getTimeEat()) {
				// 飲み物を飲む時間がすぎたので消す
				mHaveDrink = null;
			}
		}
		
		// Timers run only while an order is open; an empty or fully served list stops them, and so
		// does onLeave clearing the list.
		if(mState == State.ORDERED && !isFinishedOrder()) {
			mOrderTime += dt;
			long timeAnger = Stage.getTimeAnger();
			long timeLeave = Stage.getTimeLeave();
			// Example: if Stage gave anger 10000 and leave 20000, TYPE_OYAJI would be annoyed
			// after 2500, angry after 5000 and leave after 10000.
			if(mType == TYPE_OYAJI) {
				timeAnger *= ANGER_RATE_OYAJI;
				timeLeave *= ANGER_RATE_OYAJI;
			}
			else if(mType == TYPE_LADY) {
				timeAnger *= ANGER_RATE_LADY;
				timeLeave *= ANGER_RATE_LADY;
			}
			
			// Anger fires at most once per guest through mAngered; annoyance (minus 10 emotion)
			// fires once at half the anger time.
			if(!mAngered && mOrderTime > timeAnger) {
				onAnger();
				mAngered = true;
				if(mOnAngerListener != null) {
					// 怒ったので通知
					mOnAngerListener.onAnger();
				}
			}
			else if(!mAnnoyed && mOrderTime > (timeAnger / 2)){
				mEmotion += EMOTION_ANNOY_DIFF;
				mAnnoyed = true;
			}
			
			// Leaving clears the orders, so isFinishedOrder becomes true and onLeave does not
			// repeat next frame. It only gives up; the walk out still needs startMove.
			if(mOrderTime > timeLeave) {
				// 我慢の限界なので帰るわ
				onLeave();
				if(mOnAngerListener != null) {
					mOnAngerListener.onLeave();
				}
			}
		}
	}

	@Override
	protected int getCurrentImageIdx() {
		if(mState == State.VISIT || mState == State.LEAVE) {
			if(mEmotion <= EMOTION_ANNOY){
				return IMAGE_IDX_MOVE_ANGER;
			}
			else
				return IMAGE_IDX_MOVE_NORMAL;
		}
		
		if(mEmotion <= EMOTION_ANGER){
			return IMAGE_IDX_ANGER;
		}
		else if(mEmotion >= EMOTION_GRAD){
			return IMAGE_IDX_SMILE;
		}
		else if(mEmotion > EMOTION_ANNOY){
			return IMAGE_IDX_NORMAL;
		}
		else
			return IMAGE_IDX_ANNOY;
	}

	@Override
	public void draw(Canvas canvas) {
		// While leaving, the sprite is mirrored horizontally about its own center after moving the
		// origin to its position, so it faces the other way.
		if(mState == State.LEAVE) {
			canvas.save();
			canvas.translate(mPosition.x, mPosition.y);
			canvas.scale(-1f, 1f, getWidth() / 2f, getHeight() / 2f);
			canvas.drawBitmap(mBitmaps[getCurrentImageIdx()], 0f, 0f, null);
			canvas.restore();
		}
		else
			super.draw(canvas);

		// The balloon and labels are drawn only while orders remain, the labels in a row centered
		// on the guest using the first label's width for all. Example: a 100-wide guest with two
		// 30-wide labels starts the row at x 20.
		if(mOrderList.size() > 0) {	// OrderLabelの描画
			OrderLabel order = mOrderList.get(0);
			if(order != null) {
				float width = order.getWidth();
				float allWidth = width * mOrderList.size();
				float x = (getWidth() - allWidth) / 2f;
				canvas.save();
				canvas.translate(getX(), getY());
				mBalloon.draw(canvas);
				canvas.translate(x, 0f);

				for(int i=0; i<mOrderList.size(); i++) {
					OrderLabel orderItem = mOrderList.get(i);
					orderItem.draw(canvas);
					canvas.translate(width, 0f);
				}
				canvas.restore();
			}

		}

		// Items and hand appear only while seated or ordered, with the hand drawn over the items;
		// the pleased overlay shows at emotion 60 or more in any state.
		canvas.save();
		canvas.translate(getX(), getY());

		if(mState == State.SEAT || mState == State.ORDERED) {
			if(mHaveFood != null) {
				mHaveFood.drawIcon(canvas);
			}
			
			if(mHaveDrink != null) {
				mHaveDrink.drawIcon(canvas);
			}

			if(mHand != null) {
				mHand.draw(canvas);
			}
		}

		if(mEmotion >= EMOTION_GRAD && mGrad != null){	// 喜んでいる時の表示
			mGrad.draw(canvas);
		}
		
		canvas.restore();
	}
	
	/**
	 * Picks a random drink type from startType to TYPE_END_DRINK inclusive, since scaling random
	 * by the count and truncating yields each index; TYPE_CHILD starts at TYPE_START_NON_ALCOHOL.
	 * A pick equal to the previous one moves up by one, wrapping to startType past the end.
	 */
	private static int getDrinkType(int guestType) {
		int startType;
		int lastType = Commodity.TYPE_END_DRINK;
		if(guestType == Guest.TYPE_CHILD) {
			startType = Commodity.TYPE_START_NON_ALCOHOL;
		}
		else {
			startType = Commodity.TYPE_START_DRINK;
		}
		int result = (int)(startType + (lastType - startType + 1) * Math.random());
		if(result == sPrevDrinkType) {
			result++;
			if(result > lastType)
				result = startType;
		}
		sPrevDrinkType = result;
		return result;
	}
	
	/**
	 * Adds a drink label and a food label, each with a count from 1 to the Stage maximum and
	 * placed 8 scaled pixels below the balloon's top, then enters ORDERED and restarts the wait
	 * clock. Returns this guest's own live list, not a copy, and a repeat call appends to it.
	 */
	public List<OrderLabel> getOrder(Context context) {
		float y = mBalloon.getY() + 8f * Const.density;
		int type = getDrinkType(mType);
		int num = (int) (1 + Stage.getNumOrderDrink() * Math.random());
		OrderLabel order = new OrderLabel(context, type, mColor, num);
		order.setPosition(0f, y);
		mOrderList.add(order);
		

		num = (int) (1 + Stage.getNumOrderFood() * Math.random());
		// 食い物の注文
		order = new OrderLabel(context, Commodity.TYPE_FOOD, mColor, num);
		order.setPosition(0f, y);
		mOrderList.add(order);

		mState = State.ORDERED;
		mOrderTime = 0;
		return mOrderList;
	}

	/**
	 * True when every label has a zero count, including when the list is empty.
	 */
	private boolean isFinishedOrder() {
		for(int i=0; i<mOrderList.size(); i++) {
			OrderLabel order = mOrderList.get(i);
			if(order.getCount() > 0)
				return false;
		}
		
		return true;
	}
	
	/**
	 * Done only when isLeave holds and, if an IsLeaveListener is set, that listener also returns
	 * true.
	 */
	public boolean isFinishedMeal() {
		if(!isLeave()){
			return false;
		}
		else if(mIsLeaveListener != null && !mIsLeaveListener.isLeave()){
			return false;
		}
			return true;
	}

	/**
	 * Hit box widened by a fifth of the normal sprite's width on the left, right and bottom, and
	 * extended up to the balloon's top so taps on the order count. Example: a 100-wide sprite adds
	 * 20 on each of those sides.
	 */
	@Override
	public boolean onTouch(float x, float y) {
		// 吹き出しも含めた当たり判定
		int space = mBitmaps[IMAGE_IDX_NORMAL].getWidth() / 5;
		if(getLeft() - space <= x && x <= getRight() + space &&
			getTop() + mBalloon.getTop() <= y && y <= getBottom() + space) {
			return true;
		}
		else
			return false;
	}

	/**
	 * Penalty score is the base divided by the emotion rate and truncated: 100 becomes 83 for a
	 * pleased guest and 125 for an angry one. Emotion then drops by 30. Called from setCommodity
	 * for a poor item and from move on timeout.
	 */
	@Override
	public void onAnger() {
		int score = Const.SCORE_ANGER_TIME;
		if(mEmotion >= EMOTION_GRAD){		// 感情値のボーナス
			score /= BONUS_RATE_GRAD;
		}
		else if(mEmotion <= EMOTION_ANGER){
			score /= BONUS_RATE_ANGER;
		}
		else{
			score /= BONUS_RATE_NORMAL;
		}
		Stage.addScore(score);
		mEmotion += EMOTION_ANGER_DIFF;
	}

	/**
	 * Divides by the emotion rate like onAnger, but uses the leave amount and leaves emotion
	 * unchanged, then clears every label and empties the list, which stops the waiting timers.
	 */
	@Override
	public void onLeave() {
		int score = Const.SCORE_LEAVE_TIME;
		if(mEmotion >= EMOTION_GRAD){		// 感情値のボーナス
			score /= BONUS_RATE_GRAD;
		}
		else if(mEmotion <= EMOTION_ANGER){
			score /= BONUS_RATE_ANGER;
		}
		else{
			score /= BONUS_RATE_NORMAL;
		}
		Stage.addScore(score);
		
		for(int i=0; i<mOrderList.size(); i++) {
			OrderLabel order = mOrderList.get(i);
			order.clear();
		}
		mOrderList.clear();
	}

	/**
	 * False before ordering (IDLE, VISIT, SEAT); otherwise true only once no label count remains
	 * and no food or drink is still held.
	 */
	@Override
	public boolean isLeave() {
		if(mState == State.IDLE || mState == State.VISIT || mState == State.SEAT)
			return false;
		
		if(!isFinishedOrder())
			return false;
		
		if(mHaveFood != null || mHaveDrink != null)
			return false;
		
		return true;
	}
}
