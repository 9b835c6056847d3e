/*
 * Runs the bar-counter game on a SurfaceView. A background thread loops every 50 ms: it advances
 * the shared Stage clock, spawns and moves guests and dispensed commodities while the state is
 * PLAY, then draws the scene scaled and centred onto the surface. Touches on the UI thread tap
 * switches to fill commodity slots that mirror the switch array, drag those items, and drop them
 * on a guest or the trash box. When the time rate reaches zero the loop moves to OVER and shows
 * the game-over image, then to RESULT with a result dialog whose buttons come back through
 * onClick. resetGame, move, drawCharacter and onTouchEvent are synchronized on this view, so none
 * of them interleave.
 */
package com.eltaza.drinking.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.eltaza.drinking.R;
import com.eltaza.drinking.common.AnalyticsService;
import com.eltaza.drinking.common.Const;
import com.eltaza.drinking.model.Combo;
import com.eltaza.drinking.model.Commodity;
import com.eltaza.drinking.model.CookSwitch;
import com.eltaza.drinking.model.GameOver;
import com.eltaza.drinking.model.Guest;
import com.eltaza.drinking.model.Liquid;
import com.eltaza.drinking.model.OrderLabel;
import com.eltaza.drinking.model.Pause;
import com.eltaza.drinking.model.StageAnimation;
import com.eltaza.drinking.model.TrashBox;
import com.eltaza.drinking.ranking.RankingActivity;
import com.eltaza.drinking.top.TitleActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameView extends SurfaceView implements SurfaceHolder.Callback, Runnable, View.OnClickListener {
    private Thread thread;
    private SurfaceHolder holder;
    private boolean mDragging;
    /**
     * Slot in mCommodities being dragged, or -1 when no drag is in progress; ACTION_MOVE and
     * ACTION_UP act only when it is non-negative.
     */
    private int mDraggingCommodityIdx = -1;
    /**
     * Twelve switches come from the position table in the constructor, and the thirteenth, at the
     * last index, is the TYPE_FOOD2 switch that fills any free food slot.
     */
    private CookSwitch mSwitchs[] = new CookSwitch[13];
    /**
     * One liquid image per drink switch; index i sits under mSwitchs[i] and is drawn only while
     * mCommodities[i] holds an item.
     */
    private Liquid mLiquid[] = new Liquid[Commodity.NUM_DRINK_TYPE];
    /**
     * Commodity slots are indexed like the switches: tapping switch i fills slot i, and null means
     * empty, so that switch can dispense again.
     */
    private Commodity mCommodities[] = new Commodity[Const.NUM_COMMODITIES];
    private List<Guest> mGuests = new ArrayList<Guest>();
    private List<OrderLabel> mOrderLabels = new ArrayList<OrderLabel>();
    private Seat mSeat[] = new Seat[Const.NUM_GUESTS];
    /**
     * Time accumulated since the last guest arrived, compared against Stage.getTimeGuestVisit() in
     * getGuest.
     */
    private long mTimeGuestVisit;
    /**
     * True while a guest in play has that colour, so no two active guests share one; move frees
     * the colour when its guest is FINISHED.
     */
    private boolean mGuestColor[] = new boolean[Const.NUM_GUESTS_COLOR];
    private List<Combo> mCombos = new ArrayList<Combo>();
    private float mTextSize;
    private final PointF mTimeLabelPosition = new PointF();
    private final RectF mTimeRect = new RectF();
    private final PointF mStageLabelPosition = new PointF();
    private final PointF mStagePosition = new PointF();
    private final PointF mScoreLabelPosition = new PointF();
    private final PointF mScorePosition = new PointF();
    Handler mHander = new Handler();
    ResultDialog mResultDialog;
    /**
     * Offset and scale that map game coordinates to view pixels, set in surfaceChanged; touches
     * are mapped back through the same values.
     */
    private float mOffsetX = 0, mOffsetY = 0;
    private float mScale = 1f;
    private MediaPlayer mPlayer;
    private MediaPlayer mPlayerEnd;
    private boolean mBgmOn;
    private GameOver mGameOver;
    private Bitmap mBg;
    /**
     * Width of the background bitmap, used as the off-stage x where guests enter and to which they
     * walk away.
     */
    private float mGameWidth;

    private StageAnimation mStageAnimation;
    /**
     * Stage number for which the last banner was started; drawCharacter starts a new one when
     * Stage reports a different stage.
     */
    private int mStage;
    private Pause mPause;

    private TrashBox mTrash;
    private AnalyticsService activityService;

    /**
     * Const.density must be stored before anything else, since every position below is a dp value
     * multiplied by it; for example, a switch at x 246 on a density 2.0 screen lands at 492 px.
     */
    @SuppressWarnings("deprecation")
    public GameView(Context context, AnalyticsService analyticsService) {
        super(context);

        activityService = analyticsService;

        // density
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Const.density = metrics.density;

        // {x, y, type}
        int pos[][] = {
                // Liquid
                {246, 161, 0},
                {314, 161, 1},
                {368, 170, 3},
                {422, 170, 2},

                // Cook
                {21, 170, 4},
                {71, 170, 4},
                {121, 170, 4},
                {171, 170, 4},
                {21, 225, 4},
                {71, 225, 4},
                {121, 225, 4},
                {171, 225, 4},
        };

        // 機械類設置
        for (int i = 0; i < mSwitchs.length - 1; i++) {
            mSwitchs[i] = new CookSwitch(context, pos[i][2]);
            mSwitchs[i].setPosition(pos[i][0] * Const.density, pos[i][1] * Const.density);
        }

        mSwitchs[mSwitchs.length - 1] = new CookSwitch(context, Commodity.TYPE_FOOD2);
        mSwitchs[mSwitchs.length - 1].setPosition(93 * Const.density, 284 * Const.density);

        // liquid
        for (int i = 0; i < mLiquid.length; i++) {
            mLiquid[i] = new Liquid(context, pos[i][2]);
            // Each liquid is centred under its switch and hangs from the switch's bottom edge; the
            // first two are raised by an eighth of their height, and the others are nudged left by
            // a twentieth of their width and down by a twenty-eighth of their height.
            float x = mSwitchs[i].getX() + mSwitchs[i].getWidth() / 2f;
            float y = mSwitchs[i].getY() + mSwitchs[i].getHeight();
            if (i <= 1) {
                y -= mLiquid[i].getHeight() / 8f;
            } else {
                x -= mLiquid[i].getWidth() / 20f;
                y += mLiquid[i].getHeight() / 28f;
            }
            mLiquid[i].setCenterTopPosition(x, y);
        }

        // Seats are 96 dp apart on one row at y 163 dp, and this table needs at least
        // Const.NUM_GUESTS rows.
        int seatPos[][] = {
                {48, 163},
                {144, 163},
                {240, 163},
                {336, 163},
                {432, 163},
        };
        for (int i = 0; i < mSeat.length; i++) {
            mSeat[i] = new Seat(seatPos[i][0] * Const.density, seatPos[i][1] * Const.density);
        }

        mTrash = new TrashBox(context);
        mTrash.setPosition(153 * Const.density, 277 * Const.density);

        // Background
        mBg = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg);
        mGameWidth = mBg.getWidth();

        // Text
        mTextSize = 15 * Const.density;
        // Text rows are one text size apart: stage on row one, score on row two, and the time
        // label and bar on row three. The bar spans 392 to 473 dp, which is 81 dp wide, and it is
        // one text size minus 5 dp tall.
        mTimeLabelPosition.x = 352 * Const.density;
        mTimeLabelPosition.y = mTextSize * 3;
        mTimeRect.left = 392 * Const.density;
        mTimeRect.right = 473 * Const.density;
        mTimeRect.top = 5 * Const.density + mTextSize * 2 ;
        mTimeRect.bottom = mTextSize * 3;

        mStageLabelPosition.x = 352 * Const.density;
        mStageLabelPosition.y = mTextSize;
        mStagePosition.x = 411 * Const.density;
        mStagePosition.y = mTextSize;

        mScoreLabelPosition.x = 352 * Const.density;
        mScoreLabelPosition.y = mTextSize * 2;
        mScorePosition.x = 411 * Const.density;
        mScorePosition.y = mTextSize * 2;

        // Pause
        mPause = new Pause(context);

        // BGM
        try {
            mPlayer = MediaPlayer.create(context, R.raw.amepato);
            mPlayer.setLooping(true);
            mPlayerEnd = MediaPlayer.create(context, R.raw.amepato_end);
        } catch (Exception ignored) {
        }

        // IDLE makes the first surfaceChanged call resetGame.
        Stage.setState(Stage.State.IDLE);

        holder = getHolder();
        holder.addCallback(this);
        holder.setFixedSize(getWidth(), getHeight());
    }

    /**
     * ゲームリセット
     */
    private synchronized void resetGame() {
        // ステージ
        Stage.initialize();

        // seat
        for (int i = 0; i < mSeat.length; i++) {
            // Returns everything to a fresh start: Stage counters, free seats, no guests, empty
            // slots, labels, colours and combos. Being synchronized, it cannot run in the middle
            // of move, drawing or touch handling.
            mSeat[i].setUsed(false);
        }

        // guest
        mGuests.clear();

        // object
        for (int i = 0; i < mCommodities.length; i++) {
            mCommodities[i] = null;
        }

        // order
        mOrderLabels.clear();

        // color
        for (int i = 0; i < mGuestColor.length; i++) {
            mGuestColor[i] = false;
        }

        // combo
        mCombos.clear();

        // 読み込み
        getConfig();

        // Music restarts from the beginning only when it is enabled and not already playing, so on
        // a replay it carries on where it is.
        if (mBgmOn && !mPlayer.isPlaying()) {
            mPlayer.seekTo(0);
            mPlayer.setLooping(true);
            mPlayer.start();
        }

        // ダイアログ
        if (mResultDialog != null) {
            // The dialog from a finished round is hidden when a new round starts.
            mResultDialog.hide();
            mResultDialog = null;
        }
    }

    // Surface

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A new loop thread starts each time the surface is created; run keeps looping until this
        // field is set back to null.
        thread = new Thread(this);
        thread.start();
    }

    /**
     * Fits the background to the view by matching the width whenever it differs, otherwise the
     * height, and centres the image by splitting the leftover space evenly. For example, a 960 by
     * 720 view over a 480 by 320 background gives scale 2, a 960 by 640 image, offset x 0 and
     * offset y 40.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // 中央に表示させる
        float wx = getWidth() - mBg.getWidth();
        float wy = getHeight() - mBg.getHeight();

        if (wx != 0) {
            mScale = (float)getWidth() / mBg.getWidth();
        } else if (wy != 0) {
            mScale = (float)getHeight() / mBg.getHeight();
        } else {
            mScale = 1.0f;
        }

        mOffsetX = (getWidth() - mBg.getWidth() * mScale) / 2.0f;
        mOffsetY = (getHeight() - mBg.getHeight() * mScale) / 2.0f;

        // The pause image is drawn after the canvas transform is undone, so it is centred in raw
        // view pixels.
        mPause.setPosition((getWidth() - mPause.getWidth()) / 2f, (getHeight() - mPause.getHeight()) / 2f);

        // Only an IDLE game is reset, so a surface recreated in the middle of a round keeps its
        // state.
        if (Stage.getState() == Stage.State.IDLE) {
            resetGame();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the field ends the loop in run after its current pass.
        thread = null;
    }

    /**
     * GameActivity有効時
     */
    public void onResume() {
        // Music resumes only for a running, unpaused round; because onPause sets the pause flag,
        // the music waits until togglePause or pauseCancel lifts the pause.
        getConfig();
        if (!Stage.isPause() && mBgmOn && Stage.getState() == Stage.State.PLAY) {
            mPlayer.start();
        }
    }

    /**
     * GameActivity無効時
     */
    public void onPause() {
        // Leaving the activity stops the music and pauses the Stage, so the pause overlay is drawn
        // until the pause is lifted.
        mPlayer.pause();

        Stage.setPause(true);
    }

    /**
     * BGM鳴っている?
     *
     * @return true BGM鳴っている
     */
    public boolean isBgmOn() {
        return mBgmOn;
    }

    /**
     * BGM鳴らす
     */
    public void startBgm() {
        // The setting is saved first; while paused, the player stays silent, and togglePause
        // starts it later because mBgmOn is now true.
        mBgmOn = true;
        putConfig();
        if (!Stage.isPause()) {
            mPlayer.start();
        }
    }

    /**
     * BGM消す
     */
    public void stopBgm() {
        // While paused, the player is already stopped, so only the saved setting changes.
        mBgmOn = false;
        putConfig();
        if (!Stage.isPause()) {
            mPlayer.pause();
        }
    }

    /**
     * ゲームポーズ/ポーズ解除
     */
    public void togglePause() {
        // Flips the pause flag and brings the music in line with it: pausing stops the music, and
        // unpausing restarts it only if music is enabled.
        Stage.setPause(!Stage.isPause());

        if (Stage.isPause()) {
            mPlayer.pause();
        } else if (mBgmOn) {
            mPlayer.start();
        }
    }

    /**
     * ゲームポーズ解除
     */
    public void pauseCancel() {
        // Acts only while paused, so calling it during play never pauses the game.
        if (Stage.isPause()) {
            togglePause();
        }
    }

    /**
     * BGMOn/Off設定保存
     */
    private void putConfig() {
        // commit writes the setting synchronously before returning.
        SharedPreferences pref = getContext().getSharedPreferences(Const.PREFERENCE_NAME_CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(Const.PREFERENCE_KEY_BGM, mBgmOn);
        editor.commit();
    }

    /**
     * Music defaults to on when no setting has been saved.
     */
    private void getConfig() {
        SharedPreferences pref = getContext().getSharedPreferences(Const.PREFERENCE_NAME_CONFIG, Context.MODE_PRIVATE);
        mBgmOn = pref.getBoolean(Const.PREFERENCE_KEY_BGM, true);
    }

    // Thread

    @Override
    public void run() {

        // Each pass advances the Stage clock, updates the world only in PLAY, draws a frame,
        // checks for time-out and then sleeps 50 ms, which gives at most about twenty frames a
        // second.
        while (thread != null) {
            Stage.updateTime();
            if (Stage.getState() == Stage.State.PLAY) {
                getGuest();
                move();
            }

            Canvas c = holder.lockCanvas();
            // null once the surface is gone, before surfaceDestroyed stops this loop
            if (c != null) {
                c.drawColor(Color.BLACK);
                // The background, characters and score are drawn in game coordinates between save
                // and restore; the game-over and pause images come afterwards in view pixels.
                c.save();
                c.translate(mOffsetX, mOffsetY);
                c.scale(mScale, mScale);

                if (mBg != null) {
                    c.drawBitmap(mBg, 0, 0, null);
                }

                drawCharacter(c);
                drawScore(c);

                c.restore();

                if (Stage.getState() == Stage.State.OVER) {
                    drawTimeOver(c);
                }

                if (Stage.isPause()) {
                    mPause.draw(c);
                }

                holder.unlockCanvasAndPost(c);
            }

            if (Stage.getState() == Stage.State.PLAY) {
                // The time-out check runs after drawing, so the last PLAY frame is shown before
                // OVER; the game-over image is created once here and centred in the view.
                if (Stage.getTimeRate() <= 0) {
                    Stage.setState(Stage.State.OVER);
                    mGameOver = new GameOver(getContext());
                    mGameOver.setPosition((getWidth() - mGameOver.getWidth()) / 2f, (getHeight() - mGameOver.getHeight()) / 2f);
                }
            }
            try {
                Thread.sleep(50);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * お客さん来る
     */
    private void getGuest() {
        // A guest is let in once the accumulated time passes the Stage interval, or straight away
        // whenever nobody is present, and never before the view has a width. Because && binds
        // tighter than ||, the return reads as (not yet due and someone present) or not laid out.
        mTimeGuestVisit += Stage.getDistanceTime();
        if (mTimeGuestVisit <= Stage.getTimeGuestVisit() && mGuests.size() != 0 || getWidth() <= 0) {
            return;
        }
        // The timer restarts even if no seat or colour turns out to be free below.
        mTimeGuestVisit = 0;
        List<Integer> seatRandom = new ArrayList<Integer>();

        for (int i = 0; i < mSeat.length; i++) {
            if (!mSeat[i].isUsed()) {
                seatRandom.add(i);
            }
        }
        List<Integer> colorRandom = new ArrayList<Integer>();

        for (int i = 0; i < mGuestColor.length; i++) {
            if (!mGuestColor[i]) {
                colorRandom.add(i);
            }
        }

        if (seatRandom.size() <= 0 || colorRandom.size() <= 0) {
            return;
        }

        // Shuffling the free seat and colour indices and taking the first of each picks both at
        // random.
        Collections.shuffle(seatRandom);
        Collections.shuffle(colorRandom);

        int nRandom = seatRandom.get(0);
        int nColor = colorRandom.get(0);
        mSeat[nRandom].setUsed(true);
        mGuestColor[nColor] = true;
        int nType = Stage.getGuestType();
        Guest guest = new Guest(getContext(), nType, nColor, nRandom);
        // The guest starts at the background's right edge at its seat's height and walks to the
        // seat.
        guest.setCenterBottomPosition(mGameWidth, mSeat[nRandom].getY());
        guest.startMove(mSeat[nRandom].getX(), mSeat[nRandom].getY());
        mGuests.add(guest);

        // A mother brings a child when at least one more seat and colour are free. The child takes
        // the seat just left of hers if it is free, else the one just right, else the second
        // shuffled free seat, which differs from hers because the list holds distinct seats. For
        // example, with the mother at seat 0 and seat 1 free, the child gets seat 1.
        if (guest.getType() == Guest.TYPE_MOTHER && seatRandom.size() > 1 && colorRandom.size() > 1) {
            int nRandom2 = 0;
            if (nRandom - 1 >= 0 && !mSeat[nRandom - 1].isUsed()) {
                nRandom2 = nRandom - 1;
            } else if (nRandom + 1 < mSeat.length && !mSeat[nRandom + 1].isUsed()) {
                nRandom2 = nRandom + 1;
            } else {
                nRandom2 = seatRandom.get(1);
            }

            int nColor2 = colorRandom.get(1);
            mSeat[nRandom2].setUsed(true);
            mGuestColor[nColor2] = true;
            nType = Guest.TYPE_CHILD;
            Guest guest2 = new Guest(getContext(), nType, nColor2, nRandom2);
            // The child starts one guest width further right, so it enters behind the mother.
            guest2.setCenterBottomPosition(mGameWidth + guest.getWidth(), mSeat[nRandom2].getY());
            guest2.startMove(mSeat[nRandom2].getX(), mSeat[nRandom2].getY());
            mGuests.add(guest2);

            // The pair are linked so that the child's anger reaches the mother and either one
            // leaving is reported to the other.
            guest2.setOnAngerListener(guest);
            guest2.setIsLeaveListener(guest);
            guest.setIsLeaveListener(guest2);
        }
    }

    /**
     * 動き開始
     */
    private synchronized void move() {
        // Steps guests through their states: a seated guest places its order, and a guest who has
        // ordered and finished the meal walks back to the right edge and frees its seat at once so
        // a newcomer can take it. A FINISHED guest is dropped and its colour released.
        for (int i = 0; i < mGuests.size(); i++) {
            Guest guest = mGuests.get(i);
            if (guest != null) {
                guest.move();
                if (guest.getState() == Guest.State.SEAT) {
                    guest.getOrder(getContext());
                }
                if (guest.getState() == Guest.State.ORDERED && guest.isFinishedMeal()) {
                    int seat = guest.getSeat();
                    guest.startMove(mGameWidth, mSeat[seat].getY());
                    mSeat[seat].setUsed(false);
                }
                if (guest.getState() == Guest.State.FINISHED) {
                    mGuests.remove(i);
                    mGuestColor[guest.getColor()] = false;
                }
            }
        }

        // Each commodity in a filled slot is then advanced once per pass.
        for (int i = 0; i < mCommodities.length; i++) {
            Commodity commodity = mCommodities[i];
            if (commodity != null) {
                commodity.move();
            }
        }
    }

    // Draw

    /**
     * 描画
     *
     * @param c Canvas
     */
    private synchronized void drawCharacter(Canvas c) {
        // Draws back to front: liquids, switches, guests, trash box, order labels, combos and
        // stage banner, with commodities last so a dragged item stays on top.
        for (int i = 0; i < mLiquid.length; i++) {
            if (mLiquid[i] != null && mCommodities[i] != null) {
                // A liquid shows only while its slot holds an item that is neither cooked nor
                // being dragged.
                if (!mCommodities[i].isCooked() && !mCommodities[i].isDragging()) {
                    mLiquid[i].draw(c);
                }
            }
        }

        for (int i = 0; i < mSwitchs.length; i++) {
            CookSwitch s = mSwitchs[i];
            if (s != null) {
                s.draw(c);
            }
        }

        // VISITを奥に描画したい
        for (int i = 0; i < mGuests.size(); i++) {
            // Guests arriving or leaving are drawn in this first pass, so seated guests from the
            // second pass cover them.
            Guest guest = mGuests.get(i);
            if (guest == null) {
                continue;
            }
            if (guest.getState() == Guest.State.VISIT || guest.getState() == Guest.State.LEAVE) {
                guest.draw(c);
            }
        }

        for (int i = 0; i < mGuests.size(); i++) {
            Guest guest = mGuests.get(i);
            if (guest == null) {
                continue;
            }
            if (guest.getState() != Guest.State.VISIT && guest.getState() != Guest.State.LEAVE) {
                guest.draw(c);
            }
        }

        if (mTrash != null) {
            mTrash.draw(c);
        }

        for (int i = 0; i < mOrderLabels.size(); i++) {
            OrderLabel o = mOrderLabels.get(i);
            if (o == null) {
                continue;
            }
            // Labels stack downward by list position, ORDER_LABEL_HEIGHT apart from
            // ORDER_LABEL_TOP, and a label whose count has reached zero is removed instead of
            // drawn.
            if (o.getCount() > 0) {
                o.setPosition(Const.ORDER_LABEL_LEFT * Const.density, (Const.ORDER_LABEL_TOP + i * Const.ORDER_LABEL_HEIGHT) * Const.density);
                o.draw(c);
            } else {
                mOrderLabels.remove(i);
            }
        }

        for (int i = 0; i < mCombos.size(); i++) {
            Combo combo = mCombos.get(i);
            if (combo == null) {
                continue;
            }
            // A combo is drawn one last time on the frame it reports finished, then removed.
            combo.draw(c);
            if (combo.isFinished()) {
                mCombos.remove(i);
            }
        }

        // A stage change starts a banner at x equal to the view width, 80 dp down, which slides
        // until it is its own width past x 0; it is dropped once finished.
        if (mStage != Stage.getStage()) {
            mStageAnimation = new StageAnimation(getContext(), Stage.getStage());
            mStageAnimation.setPosition(getWidth(), 80 * Const.density);
            mStageAnimation.setEndX(-mStageAnimation.getWidth());
            mStage = Stage.getStage();
        }

        if (mStageAnimation != null) {
            mStageAnimation.draw(c);
            if (mStageAnimation.isFinished()) {
                mStageAnimation = null;
            }
        }

        for (int i = 0; i < mCommodities.length; i++) {
            Commodity commodity = mCommodities[i];
            if (commodity != null) {
                commodity.draw(c);
            }
        }
    }

    /**
     * スコア描画
     *
     * @param canvas Canvas
     */
    private void drawScore(Canvas canvas) {
        // Draws the outlined stage, score and time labels, then the time bar.
        Paint p = new Paint();
        p.setTextSize(mTextSize);

        drawText(canvas, p, getResources().getString(R.string.game_stage), mStageLabelPosition.x, mStageLabelPosition.y, Color.BLACK, Color.GRAY);
        drawText(canvas, p, Stage.getStageStr(), mStagePosition.x, mStagePosition.y, Color.BLACK, Color.GRAY);

        drawText(canvas, p, getResources().getString(R.string.game_score), mScoreLabelPosition.x, mScoreLabelPosition.y, Color.BLACK, Color.GRAY);
        drawText(canvas, p, Stage.getScoreStr(), mScorePosition.x, mScorePosition.y, Color.BLACK, Color.GRAY);

        boolean isBlink = false;
        // In low time the bar blinks by the wall clock: black and red for the first 500 ms of
        // every second, grey and yellow for the rest.
        if (Stage.isLowTime() && System.currentTimeMillis() % 1000 < 500) {
            isBlink = true;
        }

        drawText(canvas, p, getResources().getString(R.string.game_time), mTimeLabelPosition.x, mTimeLabelPosition.y, Color.BLACK, Color.GRAY);
        if (isBlink) {
            p.setColor(Color.BLACK);
        } else {
            p.setColor(Color.GRAY);
        }

        // The whole bar is filled as a track, the time fraction is filled over it from the left,
        // and a one-pixel black outline goes on last; with the 81 dp bar and a rate of 0.5, the
        // fill is 40.5 dp wide.
        canvas.drawRect(mTimeRect, p);
        if (isBlink) {
            p.setColor(Color.RED);
        } else {
            p.setColor(Color.YELLOW);
        }

        canvas.drawRect(mTimeRect.left, mTimeRect.top, mTimeRect.left + mTimeRect.width() * Stage.getTimeRate(), mTimeRect.bottom, p);
        p.setStyle(Style.STROKE);
        p.setStrokeWidth(1.0f);
        p.setColor(Color.BLACK);
        canvas.drawRect(mTimeRect, p);
    }

    /**
     * 縁つきテキスト描画
     *
     * @param canvas      Canvas
     * @param p           Paint
     * @param text        テキスト
     * @param x           x
     * @param y           y
     * @param strkeColor  縁の色
     * @param textColor   テキストの色
     */
    private void drawText(Canvas canvas, Paint p, String text, float x, float y, int strkeColor, int textColor) {
        // The outline comes from drawing the text eight times in the stroke colour, one pixel off
        // in every direction, then once in the text colour at the exact spot.
        p.setColor(strkeColor);
        canvas.drawText(text, x - 1, y - 1, p);
        canvas.drawText(text, x, y - 1, p);
        canvas.drawText(text, x + 1, y - 1, p);
        canvas.drawText(text, x - 1, y, p);
        canvas.drawText(text, x + 1, y, p);
        canvas.drawText(text, x - 1, y + 1, p);
        canvas.drawText(text, x, y + 1, p);
        canvas.drawText(text, x + 1, y + 1, p);
        p.setColor(textColor);
        canvas.drawText(text, x, y, p);
    }

    /**
     * 時間切れ時に描画
     *
     * @param c Canvas
     */
    private void drawTimeOver(Canvas c) {
        // Runs only in OVER. Once the game-over image has shown longer than TIME_STOP_BGM the
        // music pauses, and after TIME_SHOW_TIMEUP the state moves to RESULT, which ends further
        // calls, so the ending runs once.
        if (mGameOver != null) {
            mGameOver.draw(c);
        }
        if (Stage.getState() == Stage.State.OVER && mGameOver != null && mGameOver.getTime() > Const.TIME_STOP_BGM && mBgmOn && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
        if (mGameOver != null && mGameOver.getTime() > Const.TIME_SHOW_TIMEUP) {
            Stage.setState(Stage.State.RESULT);

            if (mBgmOn) {
                // The ending jingle rewinds and plays only with music enabled; an
                // IllegalStateException from the player is logged and the game continues.
                try {
                    mPlayerEnd.seekTo(0);
                    mPlayerEnd.start();
                } catch (IllegalStateException e) {
                    Log.e("media", e.toString());
                }
            }

            // The dialog is built through the Handler created with the view, which posts to the
            // thread that built the view rather than the loop thread.
            mHander.post(new Runnable() {
                @Override
                public void run() {
                    // The service binds after this view is made, so it is taken from the activity now.
                    mResultDialog = ResultDialog.show(getContext(), GameView.this, GameView.this, GameView.this,
                            ((GameActivity) getContext()).getActivityService());
                }
            });
        }
    }

    // Touch

    @Override
    public synchronized boolean onTouchEvent(MotionEvent event) {
        // Touch points are mapped from view pixels back to game coordinates by removing the
        // centring offset and the scale; with offset y 40 and scale 2, a touch at y 360 becomes y
        // 160. Outside PLAY every event is ignored.
        float x = (event.getX() - mOffsetX) / mScale;
        float y = (event.getY() - mOffsetY) / mScale;

        if (Stage.getState() != Stage.State.PLAY) {
            return false;
        }
        switch (event.getAction()) {
        // A press first grabs an existing commodity, checked in slot order, and tries the switches
        // only if none is hit; returning true claims the gesture, so the MOVE and UP events that
        // follow arrive here.
        case MotionEvent.ACTION_DOWN:

            // Object
            for (int i = 0; i < mCommodities.length; i++) {
                Commodity commodity = mCommodities[i];
                if (commodity != null && commodity.onTouch(x, y)) {
                    mDraggingCommodityIdx = i;
                    mDragging = true;
                    commodity.drag(true);
                    return true;
                }
            }

            // Switch
            for (int i = 0; i < mSwitchs.length; i++) {
                if (mSwitchs[i] != null && mSwitchs[i].onTouch(x, y)) {
                    // The TYPE_FOOD2 switch fills the first empty slot from NUM_DRINK_TYPE upward,
                    // placing the food at the switch with that same index; with every such slot
                    // full, the tap falls through to the remaining switches.
                    if (mSwitchs[i].getType() == Commodity.TYPE_FOOD2) {
                        for (int j = Commodity.NUM_DRINK_TYPE; j < mCommodities.length; j++) {
                            if (mCommodities[j] == null) {
                                mCommodities[j] = new Commodity(getContext(), Commodity.TYPE_FOOD);
                                mCommodities[j].setInitPosition(mSwitchs[j].getX(), mSwitchs[j].getY());
                                mCommodities[j].order();
                                return true;
                            }
                        }

                        continue;
                    }

                    // Any other switch dispenses only when its own slot is empty, so each switch
                    // has at most one item out at a time.
                    if (mCommodities[i] == null) {
                        mCommodities[i] = new Commodity(getContext(), mSwitchs[i].getType());
                        mCommodities[i].setInitPosition(mSwitchs[i].getX(), mSwitchs[i].getY());
                        mCommodities[i].order();
                        return true;
                    }
                }
            }

            return false;

        case MotionEvent.ACTION_MOVE:
            // The dragged item follows the finger by its centre.
            if (mDraggingCommodityIdx >= 0) {
                mCommodities[mDraggingCommodityIdx].setCenterPosition(x, y);
            }
            return false;

        case MotionEvent.ACTION_UP:
            // On release the item is offered to each guest under the finger in list order, and the
            // first who accepts it takes it; a combo count above one puts a combo label over that
            // guest's head.
            if (mDragging && mDraggingCommodityIdx >= 0) {
                int n = mDraggingCommodityIdx;
                mCommodities[n].drag(false);
                mDraggingCommodityIdx = -1;
                mDragging = false;
                for (int i = 0; i < mGuests.size(); i++) {
                    Guest guest = mGuests.get(i);
                    if (guest != null && guest.onTouch(x, y) && guest.setCommodity(mCommodities[n])) {
                        mCommodities[n] = null;
                        int count = Stage.getCombo();
                        if (count > 1) {
                            Combo combo = new Combo(getContext(), count);
                            combo.setCenterPosition(guest.getCenterPosition().x, guest.getTop());
                            mCombos.add(combo);
                        }
                        return true;
                    }
                }

                // Dropped on the trash box, the item is discarded for SCORE_TRASH_BOX points and
                // the combo is reset; dropped anywhere else, it returns to its starting spot.
                if (mTrash != null && mTrash.onTouch(x, y)) {
                    mCommodities[n] = null;
                    Stage.addScore(Const.SCORE_TRASH_BOX);
                    Stage.resetCombo();
                    return true;
                }

                mCommodities[n].resetPosition();
            }
            return false;
        }
        return false;
    }

    /**
     * Handles the result dialog's buttons, each of which dismisses the dialog first. Top opens the
     * title screen, Ranking opens the ranking with ADD_RANKING set, and both close this activity;
     * any other button starts a new round.
     */
    @Override
    public void onClick(View v) {
        mResultDialog.dismiss();
        mResultDialog = null;
        if (v.getId() == R.id.ButtonTop) {
            GameActivity activity = (GameActivity)getContext();
            Intent intent = new Intent(activity, TitleActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else if (v.getId() == R.id.ButtonRanking) {
            GameActivity activity = (GameActivity)getContext();
            Intent intent = new Intent(activity, RankingActivity.class);
            intent.putExtra(Const.ADD_RANKING, true);
            activity.startActivity(intent);
            activity.finish();
        } else {
            resetGame();
        }
    }
}
