/*
 * Drives TitleActivity under Robolectric: before each test the Host helpers bind analytics, launch
 * the app and idle, then the tests click title buttons and read the activity the shadow records as
 * started next. Start and ranking should also finish the title, and back must confirm through a
 * dialog before finishing.
 */
package com.eltaza.drinking.top;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.eltaza.drinking.Host;
import com.eltaza.drinking.R;
import com.eltaza.drinking.common.Const;
import com.eltaza.drinking.game.GameActivity;
import com.eltaza.drinking.ranking.RankingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TitleActivityTest {
	private Activity title;

	@Before
	public void start() throws Exception {
		Host.bindAnalytics();
		title = Host.launch();
		Host.idle();
	}

	@Test
	public void launcherOpensTitleScreen() {
		assertTrue(title instanceof TitleActivity);
		for (int id : new int[] {R.id.ButtonStart, R.id.ButtonRanking, R.id.ButtonHowTo, R.id.ButtonMoregames}) {
			assertEquals(View.VISIBLE, title.findViewById(id).getVisibility());
		}
	}

	@Test
	public void screenTracksItsPage() {
		// Passes only if the page log was written during the launch in start(), as this test does
		// nothing itself.
		assertTrue(ShadowLog.getLogsForTag("AnalyticsService").stream()
				.anyMatch(log -> log.msg.equals("page TitleActivity")));
	}

	@Test
	public void startOpensGame() {
		title.findViewById(R.id.ButtonStart).performClick();
		assertEquals(GameActivity.class.getName(), shadowOf(title).getNextStartedActivity().getComponent().getClassName());
		assertTrue(title.isFinishing());
	}

	@Test
	public void rankingOpensRanking() {
		title.findViewById(R.id.ButtonRanking).performClick();
		Intent next = shadowOf(title).getNextStartedActivity();
		assertEquals(RankingActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(title.isFinishing());
	}

	@Test
	public void moreGamesViewsTheStoreUrl() {
		title.findViewById(R.id.ButtonMoregames).performClick();
		Intent next = shadowOf(title).getNextStartedActivity();
		// Unlike start and ranking, more games is not checked to finish the title.
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		assertEquals(Const.MOREGAMES_URL, next.getDataString());
	}

	@Test
	public void howToPageGoesBackToTitleFromBothButtons() {
		// Each round starts from the title the previous round restored, so a back button that
		// failed to rebuild it would break the next ButtonHowTo click.
		for (int back : new int[] {R.id.ButtonTop, R.id.ButtonTop2}) {
			title.findViewById(R.id.ButtonHowTo).performClick();
			assertNotNull(title.findViewById(back));
			// ButtonStart vanishing shows that the how-to page replaces the title's own content.
			assertEquals(null, title.findViewById(R.id.ButtonStart));
			title.findViewById(back).performClick();
			assertNotNull(title.findViewById(R.id.ButtonStart));
		}
	}

	@Test
	public void backAsksThenFinishes() {
		title.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		// Showing the dialog must not finish the activity; only its positive button may, and that
		// is checked after Host.idle().
		assertTrue(!title.isFinishing());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertTrue(title.isFinishing());
	}
}
