/*
 * Follows one Commodity's quality over real time on Stage's clock. A drink at the last stage rises
 * from 0 to 100 and holds there. It then spoils back to 0 and starts over when ordered again. A
 * food held by a drag must not cook. Each step calls Stage.updateTime and then move, because the
 * commodity reads elapsed time from Stage.
 */
package com.eltaza.drinking.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.eltaza.drinking.game.Stage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommodityTest {

	@Test
	public void drinkFillsStaysPerfectThenSpoils() throws Exception {
		// last stage, drink: ready 100 ms, cook 250, perfect 500, spoiling 500
		Stage.initialize();
		// One large addScore climbs a single stage. Each later addScore(0) climbs another while
		// the score is still past the next threshold, and 30 calls reach the last stage.
		Stage.addScore(400000);
		for (int i = 0; i < 30; i++) {
			Stage.addScore(0);
		}
		Commodity drink = new Commodity(RuntimeEnvironment.getApplication(), Commodity.TYPE_BEER);
		drink.order();
		// Sets Stage's time base at the moment of the order.
		Stage.updateTime();
		long begin = System.currentTimeMillis();
		int last = 0;
		boolean rose = false;
		boolean perfect = false;
		boolean spoiling = false;
		while (System.currentTimeMillis() - begin < 1500) {
			Thread.sleep(5);
			Stage.updateTime();
			drink.move();
			long t = System.currentTimeMillis() - begin;
			int q = drink.getQuality();
			// Inside the 100 ms ready time the quality stays 0 and the drink is not cooked; 80 ms
			// leaves room for timing jitter.
			if (t < 80) {
				assertEquals(0, q);
				assertFalse(drink.isCooked());
			}
			// While filling, quality never falls. Once cooked it is at 100 first and only then
			// drops.
			if (!drink.isCooked()) {
				assertTrue(q >= last);
				rose |= q > 0 && q < 100;
			} else if (q == 100) {
				perfect = true;
			} else {
				assertTrue(perfect);
				spoiling |= q > 0;
			}
			last = q;
		}
		assertTrue(rose && perfect && spoiling);
		// At 1.5 s the spoiling time has passed, so the quality is back to 0 while the drink still
		// counts as cooked.
		assertEquals(0, drink.getQuality());
		assertTrue(drink.isCooked());

		// ordered again, it starts from empty
		drink.order();
		Stage.updateTime();
		drink.move();
		assertFalse(drink.isCooked());
	}

	@Test
	public void draggedItemStopsCooking() throws Exception {
		Stage.initialize();
		Commodity food = new Commodity(RuntimeEnvironment.getApplication(), Commodity.TYPE_FOOD);
		food.order();
		// Being dragged holds the cooking back, so the 1.5 s sleep adds no quality.
		food.drag(true);
		Thread.sleep(1500);
		Stage.updateTime();
		food.move();
		food.drag(false);
		Thread.sleep(50);
		Stage.updateTime();
		food.move();
		// a second and a half of grilling would have passed the 1000 ms ready time
		assertEquals(0, food.getQuality());
	}
}
