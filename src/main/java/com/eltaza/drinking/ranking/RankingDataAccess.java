/*
 * Keeps a local SQLite ranking table holding name, stage, combo, score, an image number and a
 * yyyymmdd play date. open() must be called before insert, query, delete or isCreated, since they
 * use the database and helper it creates; close() releases them. query returns rows by descending
 * score. Once the table holds more than RANKING_MAX rows, query also deletes rows from other days
 * that score below the first row past that limit, so the table is trimmed whenever it is read.
 */
package com.eltaza.drinking.ranking;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RankingDataAccess {

	/**
	 * Column names, used both as ContentValues keys and in the query projection.
	 */
	public static final String KEY_IMAGE = "image";
	public static final String KEY_NAME = "name";
	public static final String KEY_STAGE = "stage";
	public static final String KEY_COMBO = "combo";
	public static final String KEY_SCORE = "score";
	public static final String KEY_DATE = "play_date";

	private static final String TAG = "DrinkingDbAdapter";

	private static final String DATABASE_NAME = "drinking";
	private static final String DATABASE_TABLE = "drinking_ranking";
	private static final int DATABASE_VERSION = 1;

	private static final String DATABASE_CREATE = "create table drinking_ranking ( " +
			"_id integer primary key autoincrement, " +
			"image integer, " +
			"name text not null, " +
			"stage integer, " +
			"combo integer, " +
			"score integer, " +
			"play_date integer " +
			");";

	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;

	private final Context mCtx;

	/** ランキング一覧の最低スコア */
	private int mWorstScore;

	/**
	 * コンストラクタ
	 * 
	 * @param ctx context
	 */
	public RankingDataAccess(Context ctx) {
		mCtx = ctx;
	}

	/**
	 * データベースオープン
	 */
	public RankingDataAccess open() throws SQLException {
		mDbHelper = new DatabaseHelper(mCtx);
		// On first use this creates the file and the table through the helper's onCreate, which is
		// what makes isCreated() true.
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	/**
	 * データベース作成した？
	 * 
	 * @return true:作成した false:既存データベースを使用
	 */
	public boolean isCreated() {
		// True only if this helper created the database during open(), so it must be called after
		// open().
		return mDbHelper.isCreated();
	}

	/**
	 * データベース閉じる
	 */
	public void close() {
		if (mDbHelper != null) {
			mDbHelper.close();
		}
	}

	/**
	 * 新規データ挿入
	 * 
	 * @return 挿入した行のID
	 */
	public long insert(int image, String name, int stage, int combo, int score, int play_date) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_IMAGE, image);
		initialValues.put(KEY_NAME, name);
		initialValues.put(KEY_STAGE, stage);
		initialValues.put(KEY_COMBO, combo);
		initialValues.put(KEY_SCORE, score);
		initialValues.put(KEY_DATE, play_date);

		// Returns the new row id, or -1 if SQLite rejects the insert.
		return mDb.insert(DATABASE_TABLE, null, initialValues);
	}

	/**
	 * 指定スコア未満のデータを削除（今日のデータを除く）
	 * 
	 * @return true:1件以上削除した
	 */
	public boolean delete(int score) {
		Calendar cal = Calendar.getInstance();
		// Builds today's date as yyyymmdd. For example, month index 6 (July) and day 5 add 700 + 5
		// = 705 to year * 10000.
		int date = cal.get(Calendar.YEAR) * 10000;
		date += ((cal.get(Calendar.MONTH) + 1) * 100);
		date += cal.get(Calendar.DAY_OF_MONTH);

		// Deletes rows scoring below the given value whose play_date is not today. Both numbers
		// are written into the SQL as integers.
		return mDb.delete(DATABASE_TABLE, KEY_SCORE
				+ "<" + score
				// 今日プレイしたデータは削除しない
				+ " AND " + KEY_DATE + "<>" + date, null) > 0;
	}

	/**
	 * ランキング一覧取得
	 * 
	 * @param today
	 *            1以上:指定日のみ 0:すべてのデータ
	 * @return ランキング一覧
	 */
	public List<RankingData> query(int today) throws SQLException {
		List<RankingData> rankingList = new ArrayList<RankingData>();

		String where = null;
		// A positive value, such as a yyyymmdd day, limits the rows to that play_date; 0 or less
		// returns every day.
		if (today > 0) {
			where = KEY_DATE + "=" + today;
		}

		// distinct=true drops rows that are identical in all six columns, and rows are sorted
		// highest score first.
		Cursor mCursor = mDb.query(true, DATABASE_TABLE, new String[] {
				KEY_IMAGE, KEY_NAME, KEY_STAGE, KEY_COMBO,
				KEY_SCORE, KEY_DATE }, where, null, null, null,
				KEY_SCORE + " desc", null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		// Every matching row is returned, not only RANKING_MAX of them.
		int ends = mCursor.getCount();

		for (int i = 0; i < ends; i++) {
			// 画像
			int image = mCursor.getInt(0);
			// プレーヤー名
			String name = mCursor.getString(1);
			// ステージ
			int stage = mCursor.getInt(2);
			// コンボ
			int combo = mCursor.getInt(3);
			// スコア
			int score = mCursor.getInt(4);

			// When i equals RANKING_MAX this is the 21st row, the first beyond the 20 shown, and
			// its score becomes the trimming threshold. With 20 rows or fewer, mWorstScore keeps
			// its earlier value, which is 0 for a new object.
			if (i == RankingActivity.RANKING_MAX) {
				// ランキング最低スコア更新
				mWorstScore = score;
			}
			// Ranks follow sort position, so equal scores still get ranks 1, 2, 3 in cursor order.
			// No avatar image is set.
			rankingList.add(new RankingData(i + 1, null,
					name, stage, combo, score));

			mCursor.moveToNext();
		}
		mCursor.close();

		// For example, if the 21st score is 500, rows from other days scoring under 500 are
		// deleted. The list built above still contains them.
		if (mWorstScore > 0) {
			// ランキング表示最大数をこえたら最低スコア未満のデータを削除
			delete(mWorstScore);
		}

		return rankingList;
	}

	/**
	 * Creates the table on first open. On a version change it drops and recreates the table,
	 * losing all rows, and it records whether it created the database.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		/** データベース新規作成した？ */
		private boolean isCreate = false;
		
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * データベース作成 データベースが存在しないときに呼び出される
		 */
		public void onCreate(SQLiteDatabase db) {
			// isCreate becomes true only after execSQL has succeeded inside the transaction.
			db.beginTransaction();
			try {
				db.execSQL(DATABASE_CREATE);
				db.setTransactionSuccessful();
				isCreate = true;
			} finally {
				db.endTransaction();
			}
		}

		/**
		 * データベースアップデート
		 */
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion
					+ ", which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS drinking_ranking");
			onCreate(db);
		}

		/**
		 * データベース新規作成したか
		 * 
		 * @return true:作成した false:既存のデータベースを使用
		 */
		public boolean isCreated() {
			return isCreate;
		}
	}
}
