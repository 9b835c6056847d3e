/*
 * Runs RankingActivity under Robolectric against a local RankingServer. The ranking.url property
 * points HttpRequestHelper at that server. Each test seeds three records: one three days old and
 * two from today. The tests cover opening from the title with the saved best score, sending a
 * score after a game under a validated, saved name, switching between today's and the total list,
 * leaving to the title, and the error dialog for an error code or an unreachable server. Lists
 * load off the main thread, so each check waits with Host.await until the adapter reaches the
 * expected row count.
 */
package com.eltaza.drinking.ranking;

import static com.eltaza.drinking.Host.await;
import static com.eltaza.drinking.Host.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eltaza.drinking.Host;
import com.eltaza.drinking.R;
import com.eltaza.drinking.common.Const;
import com.eltaza.drinking.game.Stage;
import com.eltaza.drinking.network.ProgressDialogEx;
import com.eltaza.drinking.top.TitleActivity;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.RankingServer;

@RunWith(RobolectricTestRunner.class)
public class RankingActivityTest {
	private final RankingServer server = new RankingServer();

	@Before
	public void startServer() throws Exception {
		Host.bindAnalytics();
		// the phone's own id, which Robolectric leaves empty; a phone answers it from either table
		Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
		// Port 0 takes any free port, read back through port() for the URL.
		server.start(0);
		System.setProperty("ranking.url", "http://127.0.0.1:" + server.port() + "/");
		// The three-day-old record shows only in the total list, so today's list has two rows, ann
		// before bob by score.
		server.record("old", 9, 30, 9000, LocalDate.now().minusDays(3));
		server.record("ann", 3, 10, 2000, LocalDate.now());
		server.record("bob", 2, 5, 900, LocalDate.now());
	}

	@After
	public void stopServer() {
		server.stop();
		// Clearing the property returns later helpers to their built-in URL.
		System.clearProperty("ranking.url");
	}

	@Test
	public void titleRankingShowsHighScoreAndTodaysList() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences(Const.PREFERENCE_NAME_HIGH_SCORE, 0).edit()
				.putInt(Const.PREFERENCE_KEY_HIGHSCORE, 1234).commit();
		Activity title = Host.launch();
		title.findViewById(R.id.ButtonRanking).performClick();
		Activity ranking = Robolectric.buildActivity(RankingActivity.class, shadowOf(title).getNextStartedActivity()).setup().get();
		// The best score comes from the high-score preferences.
		assertEquals("1234", ((TextView) ranking.findViewById(R.id.TextHighScore)).getText().toString());
		ListView list = awaitList(ranking, 2);
		assertEquals("ann", name(list, 0));
		assertEquals("bob", name(list, 1));
	}

	@Test
	public void scoreAfterAGameIsSentUnderTheSavedNameAndTheAnswerShown() throws Exception {
		// Score 1500 with one combo, and ADD_RANKING set, so the activity asks for a name first.
		Activity ranking = afterGame(1500);
		EditText name = nameDialog();
		assertEquals(ranking.getString(R.string.ranking_default_name), name.getText().toString());
		// Surrounding spaces are trimmed, so "me" is both sent and saved.
		name.setText("  me ");
		press(DialogInterface.BUTTON_POSITIVE);
		ListView list = awaitList(ranking, 4);
		assertEquals("me", ranking.getSharedPreferences(Const.PREFERENCE_NAME_HISTORY, 0).getString(Const.PREFERENCE_KEY_NAME, null));
		// The answer holds four rows, with the new total third, between 2000 and 900.
		View mine = row(list, 2);
		assertEquals("me", ((TextView) mine.findViewById(R.id.TextName)).getText().toString());
		// total = score 1500 + max combo 1 * 100
		assertEquals("1600", ((TextView) mine.findViewById(R.id.TextScore)).getText().toString());
		// The player's own row gets its own background colour, and other rows keep the normal one.
		assertEquals(ranking.getColor(R.color.ranking_my_bg), ((ColorDrawable) mine.getBackground()).getColor());
		assertEquals(ranking.getColor(R.color.ranking_bg), ((ColorDrawable) row(list, 0).getBackground()).getColor());
		// The first three places show a rank image, and from fourth on a rank number shows
		// instead.
		for (int i = 0; i < 3; i++) {
			assertEquals(View.VISIBLE, row(list, i).findViewById(R.id.ImageRank).getVisibility());
		}
		assertEquals(View.VISIBLE, row(list, 3).findViewById(R.id.TextRank).getVisibility());
		assertEquals("4", ((TextView) row(list, 3).findViewById(R.id.TextRank)).getText().toString());

		// after the next game the name dialog offers the saved name
		afterGame(10);
		assertEquals("me", nameDialog().getText().toString());
	}

	@Test
	public void nameMustBeOneToTenCharactersAndCancelShowsToday() throws Exception {
		Activity ranking = afterGame(100);
		// Blank after trimming, or 11 characters, is refused. The dialog stays up holding the
		// trimmed text.
		for (String bad : new String[] {"   ", "elevenchars"}) {
			nameDialog().setText(bad);
			press(DialogInterface.BUTTON_POSITIVE);
			assertEquals(bad.trim(), nameDialog().getText().toString());
		}
		// Cancel sends nothing and shows today's two rows. Stage is no longer initialized
		// afterwards.
		press(DialogInterface.BUTTON_NEGATIVE);
		awaitList(ranking, 2);
		assertFalse(Stage.isInitialized());
	}

	@Test
	public void todayAndTotalReloadAndTopAndBackGoToTitle() throws Exception {
		Activity ranking = Robolectric.buildActivity(RankingActivity.class).setup().get();
		awaitList(ranking, 2);
		// Total lists all three records with the oldest and highest first. Today reloads the two
		// from today.
		ranking.findViewById(R.id.ButtonTotal).performClick();
		ListView list = awaitList(ranking, 3);
		assertEquals("old", name(list, 0));
		ranking.findViewById(R.id.ButtonToday).performClick();
		awaitList(ranking, 2);

		ranking.findViewById(R.id.ButtonTop).performClick();
		assertEquals(TitleActivity.class.getName(), shadowOf(ranking).getNextStartedActivity().getComponent().getClassName());
		assertTrue(ranking.isFinishing());

		Activity back = Robolectric.buildActivity(RankingActivity.class).setup().get();
		// Back leaves for the title just as the Top button does.
		back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(TitleActivity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
		assertTrue(back.isFinishing());
	}

	@Test
	public void errorCodeOrUnreachableServerShowsTheErrorAndClosesTheWait() throws Exception {
		HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		failing.createContext("/", exchange -> {
			// Answers HTTP 200 with code 2 in the body, so the error must come from the code
			// element, not the status.
			byte[] body = "<ranking><code>2</code><rankList></rankList></ranking>".getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		failing.start();
		// Opening a socket and closing it yields a local port with nothing listening, so the
		// connection is refused.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		closed.close();
		try {
			for (int port : new int[] {failing.getAddress().getPort(), closed.getLocalPort()}) {
				System.setProperty("ranking.url", "http://127.0.0.1:" + port + "/");
				ShadowDialog.reset();
				Activity ranking = Robolectric.buildActivity(RankingActivity.class).setup().get();
				AlertDialog error = await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
						? (AlertDialog) ShadowDialog.getLatestDialog() : null, 5000);
				assertEquals(ranking.getString(R.string.message_connect_fail), shadowOf(error).getMessage().toString());
				// Every wait dialog must be closed once the error shows.
				for (Dialog d : ShadowDialog.getShownDialogs()) {
					if (d instanceof ProgressDialogEx) {
						assertFalse(d.isShowing());
					}
				}
			}
		} finally {
			failing.stop(0);
		}
	}

	private static Activity afterGame(int score) {
		Stage.initialize();
		Stage.addScore(score);
		// One combo adds 100 to the total score that gets sent.
		Stage.incrementCombo();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankingActivity.class).putExtra(Const.ADD_RANKING, true);
		return Robolectric.buildActivity(RankingActivity.class, intent).setup().get();
	}

	private static EditText nameDialog() throws Exception {
		// Running the looper first lets the posted name dialog show.
		idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The dialog's custom view is the name field.
		return (EditText) shadowOf(dialog).getView();
	}

	private static void press(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		idle();
	}

	private static ListView awaitList(Activity ranking, int rows) throws Exception {
		ListView list = ranking.findViewById(R.id.ListRanking);
		// Waits until the adapter holds exactly the expected number of rows.
		return await(() -> list.getAdapter().getCount() == rows ? list : null, 5000);
	}

	private static View row(ListView list, int position) {
		// A null convertView makes the adapter build a fresh row for inspection.
		return list.getAdapter().getView(position, null, list);
	}

	private static String name(ListView list, int position) {
		return ((TextView) row(list, position).findViewById(R.id.TextName)).getText().toString();
	}

}
