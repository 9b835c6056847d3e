/*
 * Checks Stage's static rules without the Android runtime: stage climbing and time refill, combo
 * scoring and total score, and when pausing is allowed. initialize runs before each test because
 * Stage keeps its state in statics.
 */
package com.eltaza.drinking.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class StageTest {

	@Before
	public void play() {
		Stage.initialize();
	}

	@Test
	public void stageScoreAdvancesOneStageAndAddsTimeUpToTheCap() {
		// A new game starts with the time rate at 0.5.
		assertEquals(0.5f, Stage.getTimeRate(), 0.01f);
		Stage.addScore(499);
		// 499 points stays on stage 1, and the 500th point reaches stage 2.
		assertEquals(1, Stage.getStage());
		Stage.addScore(1);
		assertEquals(2, Stage.getStage());
		assertEquals(1f, Stage.getTimeRate(), 0.01f);
		// far past the next threshold still climbs one stage a call
		Stage.addScore(5000);
		assertEquals(3, Stage.getStage());
		assertEquals(1f, Stage.getTimeRate(), 0.01f);
	}

	@Test
	public void comboDoublesFromTheSixthAndTotalCountsTheBestCombo() {
		for (int i = 1; i <= 5; i++) {
			assertEquals(1, Stage.incrementCombo());
		}
		// Five increments each return 1, and the sixth returns 2.
		assertEquals(2, Stage.incrementCombo());
		Stage.resetCombo();
		assertEquals(0, Stage.getCombo());
		assertEquals(6, Stage.getMaxCombo());
		Stage.addScore(300);
		// The total is score 300 plus the best combo 6 times 100, which makes 900.
		assertEquals(900, Stage.getTotalScore());
	}

	@Test
	public void pauseOnlyFromPlay() {
		Stage.setState(Stage.State.OVER);
		// Outside PLAY the pause request is ignored.
		Stage.setPause(true);
		assertFalse(Stage.isPause());
		Stage.setState(Stage.State.PLAY);
		Stage.setPause(true);
		assertTrue(Stage.isPause());
		Stage.setPause(false);
		assertEquals(Stage.State.PLAY, Stage.getState());
	}
}
