/*
 * Walks a ranking XML reply from the current event of the inherited BasicParser, so it runs after
 * BasicParse and a getCODE() check, as in RankingActivity. rank and name tags seen before the
 * rankList tag give the player's own rank and name. After that tag, each entry element becomes a
 * RankingData filled from its child tags. An entry matching both the player's rank and name is
 * flagged mine.
 */
package com.eltaza.drinking.ranking;

import android.util.Log;

import com.eltaza.drinking.network.XmlParser;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * ランキングXMLを解析するクラス
 */
public class RankingXmlParser extends XmlParser {

	/**
	 * Stays null until the rankList tag appears; that null check decides how rank and name tags
	 * are read.
	 */
	public List<RankingData> rankingList = null;
	public int myRank;
	public String myName;
	private RankingData currentRankData;

	private static final String RANK = "rank";
	private static final String NAME = "name";
	/**
	 * Same tag text as RANK and NAME. A tag counts as the player's own value only while
	 * rankingList is still null.
	 */
	private static final String MY_RANK = "rank";
	private static final String MY_NAME = "name";
	private static final String RANK_LIST = "rankList";
	private static final String ENTRY = "entry";
	private static final String STAGE = "stage";
	private static final String COMBO = "combo";
	private static final String SCORE = "score";

	public RankingXmlParser(BufferedReader reader) throws XmlPullParserException {
		// 親クラス初期化
		super(reader);
	}

	/**
	 * XML解析
	 */
	public void Parse() {
		try {
			int eventType;

			eventType = BasicParser.getEventType();

			// Reset on every call, so a reply without these tags leaves myRank 0 and myName empty.
			currentRankData = null;
			myRank = 0;
			myName = "";

			boolean done = false;
			while (eventType != XmlPullParser.END_DOCUMENT && !done) {
				String name;
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.START_TAG:

					name = BasicParser.getName();
					// 自分順位調査
					if (rankingList == null) {
						// Only before the rankList tag are rank and name read as the player's own
						// values.
						if (name.equalsIgnoreCase(MY_RANK)) {
							myRank = Integer.parseInt(BasicParser.nextText());
						} else if (name.equalsIgnoreCase(MY_NAME)) {
							myName = BasicParser.nextText();
						}
					}

					if (name.equalsIgnoreCase(RANK_LIST)) {
						// ランク始まり
						rankingList = new ArrayList<RankingData>();

					} else if (rankingList != null) {
						// 始まりしていればランクデータ追加
						if (name.equalsIgnoreCase(ENTRY)) {
							// データオブジェクト作成
							currentRankData = new RankingData();

						} else if (currentRankData != null) {
							// 一つのランクデータがあるので内部データ解析・保存
							if (name.equalsIgnoreCase(RANK)) {
								currentRankData.rank = Integer
										.parseInt(BasicParser.nextText());

							} else if (name.equalsIgnoreCase(NAME)) {
								// byteに変換してUTF-8を指定して文字列を作り直す
								currentRankData.name = new String(BasicParser.nextText().getBytes(), "UTF-8");

							} else if (name.equalsIgnoreCase(STAGE)) {
								currentRankData.stage = Integer
										.parseInt(BasicParser.nextText());

							} else if (name.equalsIgnoreCase(COMBO)) {
								currentRankData.combo = Integer
										.parseInt(BasicParser.nextText());

							} else if (name.equalsIgnoreCase(SCORE)) {
								currentRankData.score = Integer
										.parseInt(BasicParser.nextText());
							}
						}
					}

					break;
				// An entry is flagged mine only when both its rank and its name match. For
				// example, myRank 5 with myName "abc" flags only the entry with rank 5 and name
				// "abc".
				case XmlPullParser.END_TAG:

					// ランクデータを一件追加する
					if (BasicParser.getName().equalsIgnoreCase(ENTRY)
							&& currentRankData != null) {
						// 自分の順位か判定する（順位と名前が一致）
						if ((currentRankData.rank == myRank) && currentRankData.name.equals(myName)) {
							// 自分のデータ
							currentRankData.mine = true;
						}

						rankingList.add(currentRankData);
					}

					break;
				}
				// next() moves to the following event. The loop stops at END_DOCUMENT, since done
				// is never set.
				eventType = BasicParser.next();
			}
		} catch (Exception e) {
			// Any failure, such as a non-numeric rank, is logged and rethrown unchecked.
			// RankingActivity's catch block turns it into a connect-fail error.
			Log.e("RankingXmlParser", e.getMessage(), e);
			throw new RuntimeException(e);
		}

	}
}
