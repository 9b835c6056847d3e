/*
 * Holds one game's progress in static fields: stage index, score, remaining time, combo counts and
 * play state. The current stage index picks each difficulty value from tables of per-stage values.
 * initialize starts a run. updateTime is called repeatedly and drains the remaining time while the
 * state is PLAY. addScore moves to the next stage when the score reaches that stage's clear
 * threshold, and grants extra time capped at MAX_TIME. Each getter reads its table at sStage, so
 * the getters return different values after every stage advance.
 */
package com.eltaza.drinking.game;

import com.eltaza.drinking.common.Const;
import com.eltaza.drinking.model.Commodity;

/**
 * <p>ステージ管理クラス</p>
 */
public class Stage {
	enum State { IDLE, PLAY, PAUSE, OVER, RESULT }
	/** ステージ数 */
	private static int sStage = 0;
	/** スコア */
	private static int sScore = 0;
	/** 残り時間（ミリ秒） */
	private static long sTime = 0;
	/** コンボ中のコンボ数 */
	private static int sCombo = 0;
	/** 今までの最大のコンボ数 */
	private static int sMaxCombo = 0;
	/** 現在の時間（ミリ秒） */
	private static long sCurrentTime;
	/** 一つ前の時間（ミリ秒） */
	private static long sPrevTime;
	/**
	 * Set only by initialize and cleared by the first addScore, so isInitialized is true only
	 * between the start of a run and its first scoring.
	 */
	private static boolean sInitialized;
	/** 現在のゲームの状態 */
	private static State sState = State.IDLE;

	/** 制限時間の最大（ミリ秒）。 */
	private static final long MAX_TIME = 200000;
	/** 制限時間のこれ以下になったらタイムオーバー警告アニメを表示する（ミリ秒）。 */
	private static final long LOW_TIME = 20000;
	/** コンボボーナスの発生するコンボ数 */
	private static final int COMBO_BONUS_COUNT = 6;
	/** スコアの倍率 */
	private static final int COMBO_BONUS_RATE = 2;

	/** ステージクリアしたときのスコア */
	private static final int[] STAGE_CLEAR = {0, 500, 1200, 2500, 4500, 7000, 10000, 14000, 19000, 25000, 32000, 40000,
		49000, 59000, 70000, 82000, 95000, 109000, 124000, 140000, 160000, 180000, 200000, 220000, 240000, 270000,
		300000, 330000, 360000, 390000};
	/** ステージクリアしたときの時間追加分 */
	private static final long[] ADD_TIME =
			{100000, 100000, 100000, 100000, 100000, 125000, 125000, 125000, 125000, 125000,
			150000, 150000, 150000, 150000, 150000, 200000, 200000, 200000, 200000, 200000,
			200000, 200000, 200000, 200000, 200000, 200000, 200000, 200000, 200000, 200000};
	/** ゲストの到着間隔（ミリ秒） */
	private static final long[] TIME_GUEST_VISIT =
			{20000, 15000, 12000, 10000,  9000,  8000,  7000,  6000,  5000,  4000,
			  3000,  2000,  1000, 1000, 1000, 1000, 1000, 1000,  1000, 1000, 1000, 1000, 1000,  1000,  1000,  1000,  1000,  1000,  1000,  1000};
	/** ゲストの種類の発生率 */
	private static final int[][] RATE_GUEST =
		{{10, 10,     40,    40, 0,  0}, // 0
		 {15, 15,     30,    30, 10, 0}, // 1
		 {45, 15,     15,    15, 10, 0}, // 2
		 {15, 45,     15,    15, 10, 0}, // 3
		 {20, 20,     25,    25, 10, 0}, // 4
		 {40, 40,     10, 5,       5, 0}, // 5
		 {10, 10,     10,    45, 15, 0}, // 6
		 {15, 15,     15,    15, 40, 0}, // 7
		 {25,  5,     45,    20,  5, 0}, // 8
		 {20, 20,     20,    20, 20, 0}, // 9
		 {40,  6,      7,     7, 40, 0}, //10
		 {30, 30,     30,     5,  5, 0}, //11
		 {15, 30,     15,    30, 10, 0}, //12
		 {35, 10,     35,    10, 10, 0}, //13
		 {20, 20,     20,    20, 20, 0}, //14
		 {10,  5,     40,     5, 40, 0}, //15
		 {20, 20,     20,    20, 20, 0}, //16
		 {10, 10,     60,    10, 10, 0}, //17
		 {5,  5,     5,      5,  5,   75}, //18
		 {20, 20,     20,    20, 20, 0}, //19
		 {40,  6,      7,     7, 40, 0}, //20
		 {30, 30,     30,     5,  5, 0}, //21
		 {15, 30,     15,    30, 10, 0}, //22
		 {35, 10,     35,    10, 10, 0}, //23
		 {20, 20,     20,    20, 20, 0}, //24
		 {10,  5,     40,     5, 40, 0}, //25
		 {20, 20,     20,    20, 20, 0}, //26
		 {10, 10,     60,    10, 10, 0}, //27
		 {5,  5,     5,     5,  5,     75}, //28
		 {20, 20,     20,    20, 20, 0}, //29
		};
	/** ゲストの移動速度（ピクセル/秒） */
	private static final int[] GUEST_MOVE_SPEED =
		{150, 160, 170, 180, 190, 200, 210, 220, 230, 240,
		 250, 260, 270, 280, 290, 300, 310, 320, 330, 340,
		 350, 360, 370, 380, 390, 400, 410, 420, 430, 440};
	/** ドリンクの種類数の数值 */
	public static final int[] NUM_ORDER_DRINK =
		{1, 1, 1, 1, 2, 2, 2, 2, 2, 2,
		 3, 3, 3, 3, 3, 3, 4, 4, 4, 4,
		 4, 4, 4, 5, 5, 5, 5, 5, 5, 6};
	/** フードの種類数の数值 */
	public static final int[] NUM_ORDER_FOOD =
		{2, 2, 3, 3, 3, 3, 4, 4, 4, 4,
		 4, 5, 5, 5, 5, 5, 6, 6, 6, 6,
		 6, 7, 7, 7, 7, 7, 8, 8, 8, 8};
	/** 準備時間（ミリ秒）低速〜高速、低速〜高速 */
	private static final long[][] TIME_READY =
			{{500,1000}, {500,1000}, {400,900}, {400,900}, {300,800}, {300,800}, {200,700}, {200,700}, {100,500}, {100,500},
		 {100,400}, {100,400}, {100,300}, {100,300}, {100,200}, {100,200}, {100,100}, {100,100}, {100,100}, {100,100},
		 {100,100}, {100,100}, {100,100}, {100,100}, {100,100}, {100,100}, {100,100}, {100,100}, {100,100}, {100,100}};
	/** 調理時間（ミリ秒）ドリンク〜フード */
	private static final long[][] TIME_COOK =
			{{3000,6000}, {3000,6000}, {2500,5000}, {2500,5000}, {2000,4000}, {2000,4000}, {1500,3000}, {1500,3000}, {1000,2000}, {1000,2000},
		 {900,1800},  {900,1800},  {800,1600},   {800,1600},  {700,1400},   {700,1400},  {600,1200},   {600,1200},  {500,1000},  {500,1000},
		 {500,1000},  {500,1000},  {500,1000},   {500,1000},  {500,1000},  {250, 500}, {250, 500}, {250, 500}, {250, 500}, {250, 500}};
	/** うまい時間（ミリ秒）ドリンク〜フード、低速〜高速 */
	private static final long[][] TIME_GOOD =
			{{5000,10000}, {5000,10000}, {4500,9000}, {4500,9000}, {4000,8000}, {4000,8000}, {3000,6000}, {3000,6000}, {2000,5000},  {1000,4000},
		 {900,3600},  {900,3600},  {800,3200},  {800,3200},  {700,2800},  {700,2800},  {600,2400},  {600,2400},  {500,2000}, {500,2000},
		 {500,2000},  {500,2000},   {500,2000},  {500,2000}, {500,2000}, {500,2000}, {500,2000}, {500,2000}, {500,2000}, {500,2000}};
	/** 劣化時間（ミリ秒）ドリンク〜フード、低速〜高速 */
	private static final long[][] TIME_DEGRADE =
			{ {6000,12000}, {6000,12000}, {5500,10000}, {5500,10000}, {5000,9000},  {5000,9000},  {4000,8000}, {4000,8000}, {3000,7000}, {2800,6500},
		 {2600,6000}, {2400,5500}, {2200,5300}, {2000,5100}, {1800,4900}, {1600,4700}, {1400,4500}, {1200,3600}, {1100,3300}, {1000,3000},
		 {1000,3000}, {1000,3000}, {1000,3000}, {1000,3000}, {500,1500}, {500,1500}, {500,1500}, {500,1500}, {500,1500}, {500,1500}};
	/** 食べる時間（ミリ秒） */
	private static final long[] TIME_EAT =
			{3000, 2500, 2000, 1500, 1000, 700, 500, 500, 400, 400,
			400, 300, 300, 200, 200, 100, 100, 100, 100, 100,
			 50,  50,  50,  50,  50,  50,  50,  50,  50,  50};

	/** 怒り状態になるまでの待ち時間（ミリ秒） */
	private static final long[] TIME_ANGER =
			{20000, 19000, 18000, 17000, 16000, 15000, 14000, 13000, 12000, 11000,
			10000,  9000,  8000,  7000,  6000,  5000,  5000,  5000,  5000,  5000,
			 4000,  4000,  4000,  4000,  4000,  3000,  3000,  3000,  3000,  3000};

	/** 帰るまでの待ち時間（ミリ秒） */
	private static final long[] TIME_LEAVE =
			{20000, 19000, 18000, 17000, 16000, 15000, 14000, 13000, 12000, 11000,
			10000, 10000, 10000, 10000, 10000, 10000, 10000, 10000, 10000, 10000,
			 9000,  9000,  9000,  9000,  9000,  8000,  8000,  8000,  8000,  8000};

	/** 注文依頼するまでの待ち時間（ミリ秒） */
	private static final long[] TIME_ORDER_WAIT =
			{10000, 10000, 9000, 9000, 8000, 8000, 7000, 7000, 6000, 6000,
			  5000,  5000, 4000, 4000, 3000, 3000, 2000, 2000, 1000, 1000,
			  1000,  1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000};


	public static void initialize() {
		sStage = 0;
		sScore = 0;
		sTime = 0;
		sCombo = 0;
		sMaxCombo = 0;
		sState = State.PLAY;
		// sTime is zeroed first, so a run starts with exactly ADD_TIME[0] = 100000 ms, which gives
		// a time rate of 0.5.
		addTime(ADD_TIME[sStage]); // 初期時間の設定
		// Both stamps are equal, so getDistanceTime returns 0 until the next updateTime.
		sPrevTime = sCurrentTime = System.currentTimeMillis();
		sInitialized = true;
	}

	public static boolean isInitialized() {
		return sInitialized;
	}

	/** 現在のステートを取得します。 */
	public static State getState() {
		return sState;
	}

	/** ステートを設定します。 */
	public static void setState(State state) {
		sState = state;
	}

	/** ポーズ状態を切り替えます。*/
	public static void setPause(boolean isPause) {
		// Only PLAY and PAUSE switch; a request in IDLE, OVER or RESULT leaves the state
		// unchanged.
		if (sState == State.PLAY && isPause) {
            setState(State.PAUSE);
		} else if (sState == State.PAUSE && !isPause) {
            setState(State.PLAY);
        }
	}

	/** ポーズ中か判定します。 */
	public static boolean isPause() {
		return sState == State.PAUSE;
	}

	/** 時間を更新します。 */
	public static void updateTime() {
		// タイムの更新
        sPrevTime = sCurrentTime;
        // The previous reading is shifted before the clock is read, so the elapsed value covers
        // exactly one call interval.
        sCurrentTime = System.currentTimeMillis();
		if (sState == State.PLAY) {
			// Time drains only in PLAY, so a pause freezes the clock. sTime is not floored here
			// and can go below zero, which makes getTimeRate negative.
			sTime -= getDistanceTime();
		}
	}

	/** 前回との経過時間を取得します。 */
	public static long getDistanceTime() {
		return sCurrentTime - sPrevTime;
	}

	/** ステージ数値を取得します */
	public static int getStage() {
		// sStage is zero-based, so the displayed stage is one higher; index 0 shows as 1, and
		// getStageStr gives "01".
		return sStage + 1;
	}

	/** ステージ数値の文字列を取得します */
	public static String getStageStr() {
		return String.format("%1$02d", sStage + 1);
	}

	/** スコアを取得します */
	public static int getScore() {
		return sScore;
	}

	/** スコアの文字列を取得します */
	public static String getScoreStr() {
		// Zero-padded to eight digits; a score of 1500 formats as "00001500".
		return String.format("%1$08d",sScore);
	}

	/** トータルスコアを取得します */
	public static int getTotalScore() {
		// Uses the maximum combo of the run, not the current one, so breaking a combo does not
		// lower the bonus already earned.
		return getScore() + getMaxCombo() * Const.COMBO_BONUS_SCORE;
	}

	/** スコアを加算します。 */
	public static void addScore(int value) {
		sScore += value;

		// ステージクリア取得したときに
		if (sStage + 1 < STAGE_CLEAR.length && sScore >= STAGE_CLEAR[sStage + 1]) {
			sStage++;
			addTime(ADD_TIME[sStage]); // 時間の追加
		}
		sInitialized = false;
	}

	/** 残り時間を取得します。（0 - 1） */
	public static float getTimeRate() {
		return sTime / (float)MAX_TIME;
	}

	/** 残り時間が、規定値以下かを判断します。 */
	public static boolean isLowTime() {
		return sTime <= LOW_TIME;
	}

	/** 残り時間を加算します */
	public static void addTime(long time) {
		sTime += time;
		if (sTime > MAX_TIME) {
			// Clamped so the time rate never exceeds 1. For example, 150000 ms left plus 100000 ms
			// becomes 200000.
			sTime = MAX_TIME;
		}
		// Restamps the previous time with the clock; the next updateTime replaces it with the last
		// current time before computing.
		sPrevTime = System.currentTimeMillis();
	}

	/** タイムを終了にします */
	public static void setTimeOver() {
		sPrevTime = System.currentTimeMillis();
		sTime = 0;
	}

	/** コンボ数をリセット */
	public static void resetCombo() {
		sCombo = 0;
	}

	/** コンボ数をインクリメントします。 */
	public static int incrementCombo() {
		sCombo++;
		if (sCombo > sMaxCombo) {
			sMaxCombo = sCombo;
		}
		// The multiplier applies from the sixth consecutive hit onward: the fifth call returns 1
		// and the sixth returns 2.
		return sCombo >= COMBO_BONUS_COUNT ? COMBO_BONUS_RATE : 1;
	}

	/** コンボ数を取得します */
	public static int getCombo() {
		return sCombo;
	}

	/** 最大コンボ数を取得します */
	public static int getMaxCombo() {
		return sMaxCombo;
	}

	/** ゲスト到着間隔（ミリ秒）を取得 */
	public static long getTimeGuestVisit() {
		return TIME_GUEST_VISIT[sStage];
	}

	/** ステージに合わせたゲストタイプを取得します
	 * @return ゲストタイプ 0:地獄 1:ギャル 2:妖精 3:RIA
	 */
	public static int getGuestType() {
		int rate[] = RATE_GUEST[sStage];
		int rates = 0;
		int i;
		// Sums the stage's weights; at stage 0 they are 10+10+40+40+0+0 = 100.
		for (i = 0; i < rate.length; i++) {
			rates += rate[i];
		}

		int type = (int) (Math.random() * rates);
		for (i = 0; i < rate.length; i++) {
			// Takes away each weight in turn and returns the index where the draw goes negative.
			// At stage 0 a draw of 25 becomes 15, then 5, then −35, so type 2 is returned. A zero
			// weight can never be chosen.
			type -= rate[i];
			if (type < 0){
				return i;
			}
		}
		// Reached only when the row's weights sum to zero, because otherwise the draw is below the
		// total and goes negative within the loop.
		return 2;
	}

	/** ゲストの移動速度を取得します (ピクセル/秒) */
	public static int getGuestMoveSpeed() {
		return GUEST_MOVE_SPEED[sStage];
	}

	/** ドリンクの種類数を返します */
	public static int getNumOrderDrink() {
		return NUM_ORDER_DRINK[sStage];
	}

	/** フードの種類数を返します */
	public static int getNumOrderFood() {
		return NUM_ORDER_FOOD[sStage];
	}

	/** 品物の準備時間（ミリ秒）を返します */
	public static long getTimeReady(int type) {
		// Column 1 holds food values and column 0 everything else, so any type other than
		// TYPE_FOOD reads the drink column. The next three getters use the same rule.
		return TIME_READY[sStage][type==Commodity.TYPE_FOOD?1:0];
	}

	/** 品物の調理時間（ミリ秒）を返します */
	public static long getTimeCook(int type) {
		return TIME_COOK[sStage][type==Commodity.TYPE_FOOD?1:0];
	}

	/** 品物の良い状態の時間（ミリ秒）を返します */
	public static long getTimeGood(int type) {
		return TIME_GOOD[sStage][type==Commodity.TYPE_FOOD?1:0];
	}

	/** 品物の劣化時間（ミリ秒）を返します */
	public static long getTimeDegrade(int type) {
		return TIME_DEGRADE[sStage][type==Commodity.TYPE_FOOD?1:0];
	}

	/** エサを食べる時間 */
	public static long getTimeEat() {
		return TIME_EAT[sStage];
	}

	/** 怒り時間 */
	public static long getTimeAnger() {
		return TIME_ANGER[sStage];
	}

	/** 帰る時間 */
	public static long getTimeLeave() {
		// The leave time counts from the same start as the anger time, so it is their sum; at
		// stage 0 that is 20000 + 20000 = 40000 ms.
		return TIME_ANGER[sStage] + TIME_LEAVE[sStage];
	}

	/** 注文待ち時間 */
	public static long getTimeOrderWait() {
		return TIME_ORDER_WAIT[sStage] ;
	}
}
