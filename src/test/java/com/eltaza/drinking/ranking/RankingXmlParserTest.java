/*
 * Feeds literal ranking XML to RankingXmlParser through a BufferedReader. The helper always runs
 * BasicParse, which the tests expect to give the result code alone and leave rankingList null.
 * Parse must be called after it to fill the entry list.
 */
package com.eltaza.drinking.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankingXmlParserTest {

	/**
	 * Stops after BasicParse so each test chooses whether to call Parse.
	 */
	private static RankingXmlParser parser(String xml) throws Exception {
		RankingXmlParser parser = new RankingXmlParser(new BufferedReader(new StringReader(xml)));
		parser.BasicParse();
		return parser;
	}

	@Test
	public void ownRowNeedsBothRankAndName() throws Exception {
		// The top-level rank 2 and name me mark the player's own row. Entry one matches the name
		// only and entry three the rank only, so only entry two should come back mine.
		RankingXmlParser parser = parser("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ranking><code>0</code><rank>2</rank><name>me</name><rankList>"
				+ "<entry><rank>1</rank><name>me</name><stage>4</stage><combo>12</combo><score>5200</score></entry>"
				+ "<entry><rank>2</rank><name>me</name><stage>3</stage><combo>7</combo><score>3100</score></entry>"
				+ "<entry><rank>2</rank><name>you</name><stage>3</stage><combo>1</combo><score>3100</score></entry>"
				+ "</rankList></ranking>");
		assertEquals(0, parser.getCODE());
		parser.Parse();
		assertEquals(3, parser.rankingList.size());
		assertFalse(parser.rankingList.get(0).mine);
		assertTrue(parser.rankingList.get(1).mine);
		assertFalse(parser.rankingList.get(2).mine);
		assertEquals(5200, parser.rankingList.get(0).score);
		assertEquals(12, parser.rankingList.get(0).combo);
	}

	@Test
	public void errorCodeIsReadBeforeAnyList() throws Exception {
		RankingXmlParser parser = parser("<ranking><code>1</code><rankList></rankList></ranking>");
		assertEquals(1, parser.getCODE());
		assertNull(parser.rankingList);
		// Without a code element, getCODE is expected to give -1.
		assertEquals(-1, parser("<ranking><rankList></rankList></ranking>").getCODE());
	}
}
