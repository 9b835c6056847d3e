package com.eltaza.drinking.ranking;

import android.graphics.Bitmap;

/** ランキング用表示データ	*/
class RankingData {

	/** 順位 */
	public int rank;
	/** プレーヤー画像 */
	public Bitmap avatarImage;
	/** プレーヤー名 */
	public String name;
	/** ステージ */
	public int stage;
	/** コンボ */
	public int combo;
	/** スコア */
	public int score;
	
	/** 自分のデータ？ */
	public boolean mine;

	/**
	 * コンストラクタ
	 */
	public RankingData() {
		
	}

	/**
	 * コンストラクタ
	 * 
	 * @param rank 順位
	 * @param avatarImage プレーヤー画像
	 * @param name  プレーヤー名
	 * @param stage ステージ
	 * @param combo コンボ
	 * @param score スコア
	 */
	public RankingData(int rank, Bitmap avatarImage, String name, int stage, int combo, int score) {
		// mine stays false here; only RankingXmlParser sets it. RankingDataAccess passes null for
		// avatarImage.
		this.rank = rank;
		this.avatarImage = avatarImage;
		this.name = name;
		this.stage = stage;
		this.combo = combo;
		this.score = score;
	}

}
