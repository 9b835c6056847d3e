/*
 * Checks RankingDataAccess on Robolectric's application context: each test opens a store, inserts
 * rows tagged with a packed day, reads them back through query and closes it.
 */
package com.eltaza.drinking.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RankingDataAccessTest {
	/**
	 * A fixed past day, packed as year*10000 + month*100 + day, the same form the second test
	 * builds for today.
	 */
	private static final int OLD_DAY = 20200101;

	@Test
	public void storesAndListsByScoreForOneDayOrAll() {
		RankingDataAccess store = new RankingDataAccess(RuntimeEnvironment.getApplication()).open();
		assertTrue(store.isCreated());
		store.insert(0, "low", 1, 2, 100, OLD_DAY);
		store.insert(0, "high", 3, 9, 900, OLD_DAY);
		store.insert(0, "other day", 2, 4, 500, OLD_DAY + 1);
		// Highest score comes first, so "high" (900) leads with rank 1; query(0) is expected to
		// span all days, which puts "other day" (500) between 900 and 100.
		List<RankingData> day = store.query(OLD_DAY);
		assertEquals(2, day.size());
		assertEquals("high", day.get(0).name);
		assertEquals(1, day.get(0).rank);
		assertEquals(9, day.get(0).combo);
		List<RankingData> all = store.query(0);
		assertEquals(3, all.size());
		assertEquals("other day", all.get(1).name);
		store.close();
	}

	@Test
	public void pastTwentyRowsOldScoresBelowTheTwentyFirstGoButTodaysStay() {
		Calendar cal = Calendar.getInstance();
		// Calendar.MONTH counts from zero, hence the + 1.
		int today = cal.get(Calendar.YEAR) * 10000 + (cal.get(Calendar.MONTH) + 1) * 100 + cal.get(Calendar.DAY_OF_MONTH);
		RankingDataAccess store = new RankingDataAccess(RuntimeEnvironment.getApplication()).open();
		for (int i = 1; i <= 25; i++) {
			store.insert(0, "old" + i, 1, 0, i * 100, OLD_DAY);
		}
		store.insert(0, "today", 1, 0, 1, today);
		// the 21st score is 500: the four old rows below it go, today's row stays
		assertEquals(26, store.query(0).size());
		// The first query still returned 26 rows; only this second one sees 22, so the trim is
		// expected to show after a query has run.
		List<RankingData> kept = store.query(0);
		assertEquals(22, kept.size());
		assertEquals(500, kept.get(20).score);
		assertEquals("today", kept.get(21).name);
		store.close();
	}
}
