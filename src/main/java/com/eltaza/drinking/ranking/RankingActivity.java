/*
 * Shows the online ranking and, after a game, lets the player submit a score. Each server call
 * runs on a worker thread that fills a RankingXmlParser. The thread then posts a
 * WorkerThreadResult through mHander, so its listener runs on the UI thread, copies at most
 * RANKING_MAX entries into mRankingList and notifies the adapter that wraps that same list. A
 * waiting dialog is shown before each call and dismissed by that listener whatever the result.
 * Submission reads the score from Stage and resets Stage before the request is sent.
 */
package com.eltaza.drinking.ranking;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.admob.android.ads.AdView;
import com.eltaza.drinking.R;
import com.eltaza.drinking.common.BaseActivity;
import com.eltaza.drinking.common.Const;
import com.eltaza.drinking.common.MyAdListener;
import com.eltaza.drinking.common.SHA;
import com.eltaza.drinking.game.Stage;
import com.eltaza.drinking.network.CommonConst;
import com.eltaza.drinking.network.HttpRequestHelper;
import com.eltaza.drinking.network.OnWorkerThreadResultListener;
import com.eltaza.drinking.network.ParameterConst;
import com.eltaza.drinking.network.ProgressDialogEx;
import com.eltaza.drinking.network.WorkerThreadResult;
import com.eltaza.drinking.top.TitleActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.security.NoSuchAlgorithmException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class RankingActivity extends BaseActivity implements View.OnClickListener {

	/** ランキング列表示最大数 */
	public static final int RANKING_MAX = 20;

	/**
	 * Wraps mRankingList itself, so clearing and refilling that list shows on screen after
	 * notifyDataSetChanged.
	 */
	private RankingAdapter mRankingAdapter;
	/**
	 * Reassigned by every addRank or updateRankingList call and dismissed only by that call's
	 * result listener.
	 */
	protected ProgressDialogEx progressDialog;
	/**
	 * Changed only inside result listeners, which run on the UI thread after being posted through
	 * mHander.
	 */
	private List<RankingData> mRankingList = new ArrayList<RankingData>();
	/**
	 * Built while the activity is constructed on the UI thread, so Runnables posted from worker
	 * threads run on that thread.
	 */
	private Handler mHander = new Handler();

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState, getClass().getSimpleName());
		setContentView(R.layout.ranking);

		// ハイスコアの取得/表示
		SharedPreferences pref = getSharedPreferences(Const.PREFERENCE_NAME_HIGH_SCORE,
				Context.MODE_PRIVATE);
		TextView textView = (TextView) findViewById(R.id.TextHighScore);
		// Shows 0 when no high score has been saved yet.
		textView.setText(String.valueOf(pref.getInt(Const.PREFERENCE_KEY_HIGHSCORE, 0)));

		// TOPボタン
		View view = findViewById(R.id.ButtonTop);
		view.setOnClickListener(this);
		// TODAYボタン
		view = findViewById(R.id.ButtonToday);
		view.setOnClickListener(this);
		// TOTALボタン
		view = findViewById(R.id.ButtonTotal);
		view.setOnClickListener(this);

		// 広告の設定（非表示）
		AdView ad = (AdView) findViewById(R.id.ad);
		ad.setVisibility(View.GONE);
		ad.setAdListener(new MyAdListener());

		// ランキング一覧の作成
		ListView listView = (ListView) findViewById(R.id.ListRanking);
		mRankingAdapter = new RankingAdapter(this, R.layout.ranking_row, mRankingList);
		listView.setAdapter(mRankingAdapter);

		// アプリ起動パラメータ取得
		boolean showList = true;
		Bundle extras = getIntent().getExtras();
		// The name dialog opens only when the ADD_RANKING extra is true and Stage is not
		// initialized. In every other case, including a missing extras bundle, today's ranking
		// loads directly.
		if ((extras != null) && extras.getBoolean(Const.ADD_RANKING) && !Stage.isInitialized()) {
			// ランキング追加
			showName();
			showList = false;
		}

		if (showList) {
			// ランキング表示
			updateRankingList(true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * ランキング入力
	 */
	private void showName() {
		// Asks for a player name, prefilled with the last saved name or the default string. OK
		// either submits the name or reopens this dialog, and Cancel loads today's ranking without
		// submitting anything.
		final SharedPreferences pref = getSharedPreferences(Const.PREFERENCE_NAME_HISTORY,
				Context.MODE_PRIVATE);
		final EditText edit = new EditText(RankingActivity.this);
		edit.setInputType(InputType.TYPE_CLASS_TEXT);
		String name = pref.getString(Const.PREFERENCE_KEY_NAME, getString(R.string.ranking_default_name));
		edit.setText(name);
		AlertDialog.Builder builder = new AlertDialog.Builder(
				RankingActivity.this)
				.setTitle(MessageFormat.format(getString(R.string.ranking_input_name), Const.NAME_LENGTH))
				.setView(edit)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					// Stops a second OK tap on the same dialog from starting a second submission.
					// A reopened dialog gets a new listener with its own flag.
					private boolean clickFlg = false;

					public void onClick(DialogInterface dialog, int which) {
						if (!clickFlg) {
							clickFlg = true;

							String name = edit.getText().toString();
							// 前後のスペース削除
							name = name.trim();

							// 入力した名前を保存
							SharedPreferences.Editor editor = pref.edit();
							// The name is saved before it is checked, so a rejected name is
							// prefilled when the dialog reopens.
							editor.putString(Const.PREFERENCE_KEY_NAME, name);
							editor.commit();

							// Accepts 1 to NAME_LENGTH characters after trimming. For example, "
							// abc " is submitted as "abc", while "   " trims to empty and reopens
							// the dialog.
							if ((name.length() > Const.NAME_LENGTH) || (name.length() == 0)) {
								// 名前が不正なので再入力
								mHander.post(new Runnable() {
									// Posted rather than called directly, so the new dialog is
									// built on a later pass of the UI loop, after this click
									// handler has returned.
									public void run() {
										showName();
									}
								});
							} else {
								// ランキングに登録
								addRank(name);
							}
						}
					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
							
					public void onClick(DialogInterface dialog, int which) {
						// ランキングリスト更新
						updateRankingList(true);
					}
				})
				.setCancelable(false);
		// The dialog is not cancelable, so Back cannot dismiss it; the player must press OK or
		// Cancel.
		builder.show();
	}

	/**
	 * ランキングに登録
	 * 
	 * @param name
	 *            プレーヤー名
	 */
	private void addRank(final String name) {
		// 待機画面表示
		progressDialog = ProgressDialogEx.show(this, getString(R.string.common_waiting_title), getString(R.string.common_waiting_msg));

		// Sends the name, the Stage totals, the hashed device id, the display size and the build
		// fingerprint on a worker thread. The reply is parsed as a ranking and replaces the list,
		// as in updateRankingList.
		Thread th = new Thread() {
			// xml解析
			private RankingXmlParser xmlParser;

			public void run() {

				final WorkerThreadResult workerResult = new WorkerThreadResult(RankingActivity.this,
						new OnWorkerThreadResultListener() {
							public void onWorkerThreadResult(int result,
									int errorLevel, String errorInfo) {
								// xmlParser is read only on RESULT_OK; on the error paths it may
								// never have been assigned.
								if (result == WorkerThreadResult.RESULT_OK) {
									// ランキングリスト更新
									List<RankingData> list = xmlParser.rankingList;
									mRankingList.clear();
									// Keeps only the first RANKING_MAX entries. For example, a
									// reply with 25 entries shows the first 20.
									for (int i = 0; (i < list.size())
											&& (i < RANKING_MAX); i++) {
										mRankingList.add(list.get(i));
									}

									mRankingAdapter.notifyDataSetChanged();
								}
								// Runs for every result, so the waiting dialog closes once the
								// worker has posted.
								progressDialog.dismiss();
							}
						});

				// ハッシュ作成　ランキング送信
				// Joins name, total score, stage and max combo with "-", e.g. "abc-1200-3-15".
				// Only the SHA digest of this is sent. Stage values are read here, before
				// Stage.initialize() below.
				String hash = name + ParameterConst.HASH_DELIMITER + Stage.getTotalScore()
						+ ParameterConst.HASH_DELIMITER + Stage.getStage()
						+ ParameterConst.HASH_DELIMITER + Stage.getMaxCombo();

				String androidId = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

				// 端末のディスプレイサイズ 320x480形式
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				String display_size = dm.widthPixels + "x" + dm.heightPixels;

				// ハッシュ化
				try {
					hash = SHA.encrypt(hash.getBytes());
					// Like the score hash, the device id is replaced by its SHA digest before it
					// is added to the request.
					androidId = SHA.encrypt(androidId.getBytes());
				} catch (NoSuchAlgorithmException e) {
					Log.e("RankingActivity", e.toString());
				}

				HttpRequestHelper http = new HttpRequestHelper(CommonConst.SERVER_URL);
				http.setParameter(ParameterConst.KEY_PAGE_ID, ParameterConst.VALUE_PAGE_RANK_SEND);
				http.setParameter(ParameterConst.KEY_NAME, name);
				http.setParameter(ParameterConst.KEY_STAGE, String.valueOf(Stage.getStage()));
				http.setParameter(ParameterConst.KEY_COMBO, String.valueOf(Stage.getMaxCombo()));
				http.setParameter(ParameterConst.KEY_SCORE, String.valueOf(Stage.getTotalScore()));
				http.setParameter(ParameterConst.KEY_BEFORE, ParameterConst.VALUE_BEFORE);
				http.setParameter(ParameterConst.KEY_BEHIND, ParameterConst.VALUE_BEHIND);
				http.setParameter(ParameterConst.KEY_HASH, hash);
				http.setParameter(ParameterConst.KEY_DEVICE, androidId);
				http.setParameter(ParameterConst.KEY_DISPLAY_SIZE, display_size);
				http.setParameter(ParameterConst.KEY_FINGERPRINT, Build.FINGERPRINT);
				http.setParameter(ParameterConst.KEY_OS, ParameterConst.VALUE_OS);

				// 重複送信を止める
				Stage.initialize();

				// Stage was reset just above, after every Stage value had been copied into the
				// parameters. The score is therefore cleared even if this request fails.
				if (http.execute()) {
					try {
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(http.getResponse()));
						// XmlParser作成
						xmlParser = new RankingXmlParser(reader);
						// BasicParse reads the reply header that getCODE() reports. Only code 0
						// goes on to parse the rank entries; any other code, and any exception
						// here, is reported as a connect failure.
						xmlParser.BasicParse();
						// エラーコード取得
						if (xmlParser.getCODE() == 0) {
							// ランクデータ解析
							xmlParser.Parse();
						} else {
							// エラーコード受信
							workerResult.setErrorInfo(
									WorkerThreadResult.ERROR_LEVEL_ERROR,
									getString(R.string.message_connect_fail));
						}
					} catch (Exception e) {
						// 接続失敗
						workerResult.setErrorInfo(WorkerThreadResult.ERROR_LEVEL_ERROR,
								getString(R.string.message_connect_fail));
					}
				} else {
					// 接続失敗
					workerResult.setErrorInfo(WorkerThreadResult.ERROR_LEVEL_ERROR,
							getString(R.string.message_connect_fail));
				}

				// 結果画面のスレッド実行
				mHander.post(workerResult);
			}
		};
		// The worker changes no views; every UI update waits for the posted workerResult.
		th.start();
	}

	/**
	 * ランキングリスト更新
	 * 
	 * @param today
	 *            今日
	 */
	private void updateRankingList(final boolean today) {

		// 待機画面表示
		progressDialog = ProgressDialogEx.show(this, getString(R.string.common_waiting_title), getString(R.string.common_waiting_msg));

		// Fetches the day ranking when today is true and the total ranking otherwise, asking for
		// VALUE_ROW_COUNT rows. The list is replaced the same way addRank does it.
		Thread th = new Thread() {
			// xml解析
			private RankingXmlParser xmlParser;

			@Override
			public void run() {
				final WorkerThreadResult workerResult = new WorkerThreadResult(RankingActivity.this,
						new OnWorkerThreadResultListener() {
							public void onWorkerThreadResult(int result,
									int errorLevel, String errorInfo) {
								if (result == WorkerThreadResult.RESULT_OK) {
									// ランキングリスト更新
									List<RankingData> list = xmlParser.rankingList;
									mRankingList.clear();
									for (int i = 0; (i < list.size())
											&& (i < RANKING_MAX); i++) {
										mRankingList.add(list.get(i));
									}

									mRankingAdapter.notifyDataSetChanged();
								}
								progressDialog.dismiss();
							}
						});

				// パラメータをセットする
				HttpRequestHelper http = new HttpRequestHelper(CommonConst.SERVER_URL);
				http.setParameter(ParameterConst.KEY_PAGE_ID, today ? ParameterConst.VALUE_PAGE_DAY_RANK
						: ParameterConst.VALUE_PAGE_TOTAL_RANK);
				http.setParameter(ParameterConst.KEY_ROW_COUNT, ParameterConst.VALUE_ROW_COUNT);

				// 通信開始
				if (http.execute()) {
					// 通信成功
					try {
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(http.getResponse()));
						// XmlParser作成
						xmlParser = new RankingXmlParser(reader);
						xmlParser.BasicParse();
						// エラーコード取得
						if (xmlParser.getCODE() == 0) {
							// ランクデータ解析
							xmlParser.Parse();
						} else {
							// エラーコード受信
							workerResult.setErrorInfo(
									WorkerThreadResult.ERROR_LEVEL_ERROR,
									getString(R.string.message_connect_fail));
						}

					} catch (Exception e) {
						workerResult.setErrorInfo(WorkerThreadResult.ERROR_LEVEL_ERROR,
								getString(R.string.message_connect_fail));
					}
				} else {
					// Logs the HTTP status code, then reports the same generic connect-fail
					// message as a parse failure.
					Log.e("error", "" + http.getStatusCode());

					// 接続失敗
					workerResult.setErrorInfo(WorkerThreadResult.ERROR_LEVEL_ERROR,
							getString(R.string.message_connect_fail));
				}

				// 結果画面のスレッド実行
				mHander.post(workerResult);
			}
		};
		th.start();
	}

	/*
	 * クリックイベント
	 */
	public void onClick(View v) {
		Intent intent = null;
		// Top leaves for the title screen. Today and Total stay on this screen and reload the
		// list, each showing a new waiting dialog.
		if (v.getId() == R.id.ButtonTop) {
			intent = new Intent(this, TitleActivity.class);
		} else if (v.getId() == R.id.ButtonToday) {
			updateRankingList(true);
		} else if (v.getId() == R.id.ButtonTotal) {
			updateRankingList(false);
		}

		if (intent != null) {
			startActivity(intent);
			// finish() removes this screen, so going back from the title screen does not return
			// here.
			finish();
		}
	}

	@Override
	protected void backActivity() {
		// Does the same as the Top button: opens TitleActivity and finishes this activity.
		Intent intent = new Intent(this, TitleActivity.class);
		startActivity(intent);
		finish();
	}

}
