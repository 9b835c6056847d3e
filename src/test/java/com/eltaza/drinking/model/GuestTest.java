/*
 * Scores a Guest's reaction to served items through Stage's static score. Each test seats a fresh
 * guest, which makes it move to a point and take an order. Items are built with their quality set
 * through reflection, so no cooking is needed. The tests cover each type's quality threshold, the
 * extra pay a glad guest gives for a later item, the lower pay once angry, and refusal of an item
 * not ordered. A real-time run at the last stage times when an oyaji grows angry and when it
 * leaves.
 */
package com.eltaza.drinking.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.eltaza.drinking.Host;
import com.eltaza.drinking.game.Stage;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuestTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void play() {
		Stage.initialize();
	}

	@Test
	public void eachTypeTakesItemsFromItsOwnQuality() throws Exception {
		// Each row holds a guest type and its threshold. One below the threshold costs 10, and at
		// the threshold the guest pays half of it, so a gourmet at 90 pays 45.
		int[][] typeAndThreshold = {{Guest.TYPE_OYAJI, 50}, {Guest.TYPE_GOURMET, 90}, {Guest.TYPE_SALARYMAN, 70}};
		for (int[] t : typeAndThreshold) {
			assertEquals("below " + t[1], -10, scoreOf(seated(t[0]), t[1] - 1));
			assertEquals("at " + t[1], t[1] / 2, scoreOf(seated(t[0]), t[1]));
		}
	}

	@Test
	public void gladGuestsPayMoreAndAngryOnesLess() throws Exception {
		Guest glad = seated(Guest.TYPE_SALARYMAN);
		// A glad salaryman pays 50 for a perfect drink, then 60 for a perfect food.
		assertEquals(50, scoreOf(glad, 100, drinkType(glad)));
		assertEquals(60, scoreOf(glad, 100, Commodity.TYPE_FOOD));

		Guest angry = seated(Guest.TYPE_SALARYMAN);
		// A drink at quality 0 costs 10 and angers the guest, who then pays only 40 for a perfect
		// food.
		assertEquals(-10, scoreOf(angry, 0, drinkType(angry)));
		assertEquals(40, scoreOf(angry, 100, Commodity.TYPE_FOOD));
	}

	@Test
	public void aWrongItemIsRefused() throws Exception {
		Guest guest = seated(Guest.TYPE_LADY);
		// Picks a drink other than the one ordered, beer or chuhi, whichever differs.
		int other = drinkType(guest) == Commodity.TYPE_BEER ? Commodity.TYPE_CHUHI : Commodity.TYPE_BEER;
		assertFalse(guest.setCommodity(item(other, 100)));
	}

	@Test
	public void waitingGuestGetsAngryThenLeavesWithPenalties() throws Exception {
		// the last stage waits least: anger 3000 ms, leaving 3000 + 8000 ms, halved for an oyaji
		Stage.addScore(400000);
		for (int i = 0; i < 30; i++) {
			Stage.addScore(0);
		}
		Guest guest = seated(Guest.TYPE_OYAJI);
		int start = Stage.getScore();
		Stage.updateTime();
		long begin = System.currentTimeMillis();
		long angerAt = 0;
		// The 8 s limit ends the loop even if the guest never leaves.
		while (!guest.isLeave() && System.currentTimeMillis() - begin < 8000) {
			Thread.sleep(10);
			Stage.updateTime();
			guest.move();
			// The first drop in score marks the moment of anger, and it must cost exactly 10.
			if (angerAt == 0 && Stage.getScore() < start) {
				angerAt = System.currentTimeMillis() - begin;
				assertEquals(-10, Stage.getScore() - start);
			}
		}
		long leftAt = System.currentTimeMillis() - begin;
		// Anger is due at 3000 / 2 = 1500 ms, and leaving at 11000 / 2 = 5500 ms, each with 1 s of
		// slack.
		assertTrue("anger at " + angerAt, angerAt >= 1500 && angerAt < 2500);
		assertTrue("left at " + leftAt, leftAt >= 5500 && leftAt < 6500);
		// the angry guest's leaving penalty is -10 / 0.8
		assertEquals(-22, Stage.getScore() - start);
	}

	/**
	 * Starts the guest at (0, 0), moves it to (100, 100) and takes its order, so it can accept
	 * items.
	 */
	private Guest seated(int type) {
		Guest guest = new Guest(context, type, 0, 0);
		guest.startMove(100, 100);
		guest.getOrder(context);
		return guest;
	}

	private int drinkType(Guest guest) throws Exception {
		return Host.<List<OrderLabel>>field(guest, "mOrderList").get(0).getCommodityType();
	}

	private int scoreOf(Guest guest, int quality) throws Exception {
		return scoreOf(guest, quality, Commodity.TYPE_FOOD);
	}

	private int scoreOf(Guest guest, int quality, int type) throws Exception {
		int before = Stage.getScore();
		assertTrue(guest.setCommodity(item(type, quality)));
		return Stage.getScore() - before;
	}

	private Commodity item(int type, int quality) throws Exception {
		Commodity item = new Commodity(context, type);
		// Setting mQuality directly gives an item any quality without waiting for it to cook.
		Field f = Commodity.class.getDeclaredField("mQuality");
		f.setAccessible(true);
		f.setInt(item, quality);
		return item;
	}
}
