/*
 * Holds the game's shared constants: guest counts, score changes for correct and wrong orders,
 * anger, leaving and the trash box, timing values, order-label layout values, preference file and
 * key names, and a Market search URL.
 */
package com.eltaza.drinking.common;

public class Const {

    public static final int NAME_LENGTH = 10;
    public static final int NUM_GUESTS = 5;
    /**
     * One color slot more than there are guests: 5 + 1 = 6.
     */
    public static final int NUM_GUESTS_COLOR = NUM_GUESTS + 1;

    public static final int SCORE_ORDER_OK = 50;
    public static final int SCORE_ORDER_NG = -10;
    public static final int SCORE_ANGER_TIME = -10;
    public static final int COMBO_BONUS_SCORE = 100;
    public static final long TIME_SHOW_TIMEUP = 2000;
    public static final long TIME_ANIMATION_TIMEUP = 500;
    public static final long TIME_STOP_BGM = 1200;
    /**
     * The only non-final field; it has no initializer, so it reads 0 until code assigns the screen
     * density.
     */
    public static float density;

    public static final float ORDER_LABEL_LEFT = 12;
    public static final float ORDER_LABEL_TOP = 49.5f;
    public static final float ORDER_LABEL_HEIGHT = 38;
    public static final String ADD_RANKING = "ADD_RANKING";

    public static final String MOREGAMES_URL = "market://search?q=pub:%22Sample Games%22 OR pub:%22Example%20Studio%22";

    public static final boolean DEBUG = false;

    public static final String PREFERENCE_NAME_HIGH_SCORE = "HIGH_SCORE";
    public static final String PREFERENCE_NAME_HISTORY = "HISTORY";
    public static final String PREFERENCE_NAME_CONFIG = "CONFIG";

    public static final String PREFERENCE_KEY_HIGHSCORE = "high_score";
    public static final String PREFERENCE_KEY_NAME = "name";
    public static final String PREFERENCE_KEY_BGM = "bgm";

    public static final int NUM_COMMODITIES = 12;
    public static final int NUM_KIND_OF_GUESTS = 6;

    public static final int SCORE_LEAVE_TIME = -10;
    public static final int SCORE_TRASH_BOX = -10;
}
