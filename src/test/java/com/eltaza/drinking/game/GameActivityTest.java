/*
 * Plays GameActivity under Robolectric on a 480x320 dp landscape screen with HostSurfaceView. Each
 * test reaches the game from the title's Start button, creates the surface at the view's size and
 * then drives the view with synthetic touches. It reads the view's private fields through
 * Host.field. Stage is static and shared with the render thread, so scores and states are read
 * straight from it, and waits use Host.await while the main looper runs. After each test the
 * surface is destroyed and the test pauses briefly before the next one.
 */
package com.eltaza.drinking.game;

import static com.eltaza.drinking.Host.await;
import static com.eltaza.drinking.Host.field;
import static com.eltaza.drinking.Host.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltaza.drinking.Host;
import com.eltaza.drinking.HostSurfaceView;
import com.eltaza.drinking.R;
import com.eltaza.drinking.common.Const;
import com.eltaza.drinking.model.Combo;
import com.eltaza.drinking.model.Commodity;
import com.eltaza.drinking.model.CookSwitch;
import com.eltaza.drinking.model.Guest;
import com.eltaza.drinking.model.Image;
import com.eltaza.drinking.model.OrderLabel;
import com.eltaza.drinking.ranking.RankingActivity;
import com.eltaza.drinking.top.TitleActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land", shadows = HostSurfaceView.class)
public class GameActivityTest {
	private GameActivity game;
	private GameView view;
	private HostSurfaceView.Holder surface;

	@Before
	public void startFromTitle() throws Exception {
		// Bound before launching, so the screens find the service when they bind to it.
		Host.bindAnalytics();
		// The phone knows the length of the music; Robolectric is told it.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Activity title = Host.launch();
		title.findViewById(R.id.ButtonStart).performClick();
		// Takes the intent the title started and builds the game from it, as the system would.
		Intent intent = shadowOf(title).getNextStartedActivity();
		game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
		// Runs main-thread work the game posted during setup before the view is looked up.
		idle();
		// The game view is the first child of R.id.main.
		view = (GameView) ((ViewGroup) game.findViewById(R.id.main)).getChildAt(0);
		surface = ((HostSurfaceView) Shadow.extract(view)).holder();
		// Sends surfaceCreated and surfaceChanged to the view with its laid-out size.
		surface.create(view.getWidth(), view.getHeight());
	}

	@After
	public void stopThread() throws Exception {
		surface.destroy();
		// The pause gives the render loop time to react to surfaceDestroyed before the next test
		// resets Stage.
		Thread.sleep(150);
	}

	@Test
	public void guestOrdersAndServedItemsScoreAndBuildACombo() throws Exception {
		// Tapping switches 0 to 3 fills slots 0 to 3, and switch 12 puts a food in slot 4, as the
		// assertion checks.
		CookSwitch[] switches = field(view, "mSwitchs");
		Commodity[] items = field(view, "mCommodities");
		for (int i = 0; i < 4; i++) {
			tap(switches[i]);
		}
		tap(switches[12]);
		assertEquals(Commodity.TYPE_FOOD, items[4].getType());

		// Waits for a guest to order. The guest list is copied first because the render thread
		// changes it.
		Guest guest = await(() -> {
			for (Guest g : new ArrayList<Guest>(Host.<List<Guest>>field(view, "mGuests"))) {
				if (g.getState() == Guest.State.ORDERED) {
					return g;
				}
			}
			return null;
		}, 8000);
		List<OrderLabel> orders = new ArrayList<OrderLabel>(Host.<List<OrderLabel>>field(guest, "mOrderList"));
		// The first order label is the drink and the second is the food.
		OrderLabel drinkOrder = orders.get(0);
		OrderLabel foodOrder = orders.get(1);
		assertTrue(drinkOrder.getCount() > 0 && foodOrder.getCount() > 0);
		int drinks = drinkOrder.getCount();
		int slot = 0;
		// Finds the slot whose switch makes the drink this guest ordered.
		while (switches[slot].getType() != drinkOrder.getCommodityType()) {
			slot++;
		}
		Commodity drink = items[slot];
		// Serves only at quality 100, so the score is fixed. A drink at 100 for a glad guest pays
		// 50.
		await(() -> drink.isCooked() && drink.getQuality() == 100 ? drink : null, 6000);
		drag(drink, guest);
		// A served item leaves its slot empty, and the guest's order count drops by one.
		assertNull(items[slot]);
		assertEquals(50, Stage.getScore());
		assertEquals(drinks - 1, drinkOrder.getCount());

		Commodity food = items[4];
		await(() -> food.isCooked() && food.getQuality() == 100 ? food : null, 9000);
		drag(food, guest);
		assertTrue(Stage.getScore() > 50);
		// The second perfect serving raises the combo to 2 and adds an entry to mCombos.
		assertEquals(2, Stage.getCombo());
		assertFalse(Host.<List<Combo>>field(view, "mCombos").isEmpty());
	}

	@Test
	public void trashCostsTenAndBreaksTheCombo() throws Exception {
		CookSwitch[] switches = field(view, "mSwitchs");
		Commodity[] items = field(view, "mCommodities");
		tap(switches[0]);
		// Raising the combo to 1 first lets the test see the trash reset it to 0.
		Stage.incrementCombo();
		Image trash = field(view, "mTrash");
		drag(items[0], trash);
		assertNull(items[0]);
		assertEquals(-10, Stage.getScore());
		assertEquals(0, Stage.getCombo());
	}

	@Test
	@Config(qualifiers = "w480dp-h640dp-port")
	public void touchesFollowTheScaledAndCentredPicture() throws Exception {
		assertEquals(-240f, Host.<Float>field(view, "mOffsetX"), 0.5f);
		CookSwitch[] switches = field(view, "mSwitchs");
		Commodity[] items = field(view, "mCommodities");
		tap(switches[0]);
		drag(items[0], Host.<Image>field(view, "mTrash"));
		assertEquals(-10, Stage.getScore());
	}

	@Test
	public void renderLoopOutlivesALostSurface() throws Exception {
		Thread loop = field(view, "thread");
		Bitmap bitmap = surface.bitmap;
		// the surface goes before the loop has seen surfaceDestroyed
		surface.bitmap = null;
		Thread.sleep(200);
		// Putting the bitmap back lets the loop and the @After destroy carry on normally.
		surface.bitmap = bitmap;
		assertTrue(loop.isAlive());
	}

	@Test
	public void timeRunsDownAndStageScoreAddsTimeWithAnimation() throws Exception {
		float start = Stage.getTimeRate();
		Thread.sleep(300);
		assertTrue(Stage.getTimeRate() < start);
		// 500 points passes the first stage threshold, so the stage becomes 2 and the time rate
		// refills to 1.
		Stage.addScore(500);
		assertEquals(2, Stage.getStage());
		assertEquals(1f, Stage.getTimeRate(), 0.01f);
		// Waits for the view's own stage field to reach 2 with its stage animation set.
		await(() -> Host.<Integer>field(view, "mStage") == 2 ? field(view, "mStageAnimation") : null, 2000);
	}

	@Test
	public void menuPausesAndTogglesSavedSound() throws Exception {
		// Menu item 0 toggles pause, and the music player stops and starts with it.
		shadowOf(game).clickMenuItem(0);
		assertTrue(Stage.isPause());
		assertFalse(Host.<android.media.MediaPlayer>field(view, "mPlayer").isPlaying());
		shadowOf(game).clickMenuItem(0);
		assertFalse(Stage.isPause());
		assertTrue(Host.<android.media.MediaPlayer>field(view, "mPlayer").isPlaying());

		// Menu item 1 toggles background music and stores the choice. Each getBoolean default is
		// the opposite of the expected value, so only the stored value can pass.
		shadowOf(game).clickMenuItem(1);
		assertFalse(view.isBgmOn());
		assertFalse(game.getSharedPreferences(Const.PREFERENCE_NAME_CONFIG, 0).getBoolean(Const.PREFERENCE_KEY_BGM, true));
		assertFalse(Host.<android.media.MediaPlayer>field(view, "mPlayer").isPlaying());
		shadowOf(game).clickMenuItem(1);
		assertTrue(game.getSharedPreferences(Const.PREFERENCE_NAME_CONFIG, 0).getBoolean(Const.PREFERENCE_KEY_BGM, false));
	}

	@Test
	public void backEndsTheTimeAndShowsTheResult() throws Exception {
		// A best score of 30 lies below this run's total, so a new record must follow.
		game.getSharedPreferences(Const.PREFERENCE_NAME_HIGH_SCORE, 0).edit().putInt(Const.PREFERENCE_KEY_HIGHSCORE, 30).commit();
		Stage.addScore(40);
		Stage.incrementCombo();
		Dialog result = abortToResult();
		assertEquals("1", text(result, R.id.TextStage));
		assertEquals("40", text(result, R.id.TextScore));
		assertEquals("1", text(result, R.id.TextCombo));
		assertEquals("100", text(result, R.id.TextComboUnit));
		// The total is score 40 plus max combo 1 times 100, which makes 140. It becomes the new
		// best and is saved.
		assertEquals("140", text(result, R.id.TextTotal));
		assertEquals("140", text(result, R.id.TextBest));
		assertEquals(View.VISIBLE, result.findViewById(R.id.TextNewRecord).getVisibility());
		((ResultDialog) result).showAdMob(true);
		idle();
		assertEquals(View.VISIBLE, result.findViewById(R.id.ad).getVisibility());
		assertEquals(140, game.getSharedPreferences(Const.PREFERENCE_NAME_HIGH_SCORE, 0).getInt(Const.PREFERENCE_KEY_HIGHSCORE, 0));

		// Clicking the ad logs an "AdView click" event through the bound AnalyticsService.
		result.findViewById(R.id.ad).performClick();
		assertTrue(ShadowLog.getLogsForTag("AnalyticsService").stream().anyMatch(log -> log.msg.startsWith("event AdView click")));
	}

	@Test
	public void resultReplayRestartsAndRankingOpensRankingToAddTheScore() throws Exception {
		Stage.addScore(40);
		// Replay restarts play with score 0 at stage 1.
		abortToResult().findViewById(R.id.ButtonReplay).performClick();
		assertEquals(Stage.State.PLAY, Stage.getState());
		assertEquals(0, Stage.getScore());
		assertEquals(1, Stage.getStage());

		// The result's ranking button opens RankingActivity with ADD_RANKING set, so the score
		// gets sent, and the game finishes.
		abortToResult().findViewById(R.id.ButtonRanking).performClick();
		Intent ranking = shadowOf(game).getNextStartedActivity();
		assertEquals(RankingActivity.class.getName(), ranking.getComponent().getClassName());
		assertTrue(ranking.getBooleanExtra(Const.ADD_RANKING, false));
		assertTrue(game.isFinishing());
	}

	@Test
	public void resultTopOpensTitle() throws Exception {
		abortToResult().findViewById(R.id.ButtonTop).performClick();
		assertEquals(TitleActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertTrue(game.isFinishing());
	}

	@Test
	public void adViewsHideWhenNoAdComes() {
		View ad = game.findViewById(R.id.ad);
		ad.setVisibility(View.VISIBLE);
		((com.admob.android.ads.AdView) ad).setAdListener(new com.eltaza.drinking.common.MyAdListener());
		assertEquals(View.GONE, ad.getVisibility());
	}

	private Dialog abortToResult() throws Exception {
		// Clearing the dialog record makes the next latest dialog the back-key confirmation.
		ShadowDialog.reset();
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		await(() -> Stage.getState() == Stage.State.OVER ? field(view, "mGameOver") : null, 2000);
		await(() -> Stage.getState() == Stage.State.RESULT ? Stage.getState() : null, 4000);
		return await(() -> view.mResultDialog, 2000);
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private void tap(Image image) {
		// A tap is a single ACTION_DOWN at the image's centre, with no move or up.
		PointF c = image.getCenterPosition();
		touch(MotionEvent.ACTION_DOWN, c.x, c.y);
	}

	private void drag(Image item, Image target) {
		PointF from = item.getCenterPosition();
		PointF to = target.getCenterPosition();
		// A drag is down on the item, a move to the target and an up there.
		touch(MotionEvent.ACTION_DOWN, from.x, from.y);
		touch(MotionEvent.ACTION_MOVE, to.x, to.y);
		touch(MotionEvent.ACTION_UP, to.x, to.y);
	}

	/** Touches the screen where the game point (x, y) is drawn. */
	private void touch(int action, float x, float y) {
		float scale = Host.<Float>field(view, "mScale");
		float screenX = Host.<Float>field(view, "mOffsetX") + x * scale;
		// Game points map to the screen as offset plus point times scale. With scale 2 and X
		// offset 10, a game x of 100 is touched at 210.
		float screenY = Host.<Float>field(view, "mOffsetY") + y * scale;
		// Down and event times and meta state are all 0, because the view reads only the action
		// and position.
		view.onTouchEvent(MotionEvent.obtain(0, 0, action, screenX, screenY, 0));
	}
}
