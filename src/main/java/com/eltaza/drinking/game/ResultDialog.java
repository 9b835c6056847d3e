/*
 * Builds and shows a result dialog from the static Stage values, and saves the total in shared
 * preferences when it beats the stored best. The caller's three listeners go on the top, ranking
 * and replay buttons. The dialog itself listens for ad clicks and forwards them to the analytics
 * service. showAdMob changes the ad's visibility through a Handler, and the static isShowAdMob
 * flag records the last state for every instance.
 */
package com.eltaza.drinking.game;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.admob.android.ads.AdView;
import com.eltaza.drinking.R;
import com.eltaza.drinking.common.AnalyticsService;
import com.eltaza.drinking.common.Const;
import com.eltaza.drinking.common.MyAdListener;

/**
 * <p>結果表示ダイアログ</p>
 */
public class ResultDialog extends Dialog implements View.OnClickListener {
	/** 広告表示OKのフラグ */
	public static boolean isShowAdMob = true;

	/** サービスクラス　*/
	private AnalyticsService activityService;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the dialog, so
     * showAdMob's posted runnables run on that thread.
     */
    protected Handler mHandler = new Handler();


    /**
     * テーマを指定してダイアログを生成します。
     */
    public ResultDialog(Context context, int theme, AnalyticsService service) {
        super(context, theme);
        // The service may be null; onClick checks for that before tracking.
        activityService = service;
    }

    /**
     * ダイアログを生成します。
     */
    public ResultDialog(Context context, AnalyticsService asservice) {
        super(context);
        activityService = asservice;
    }

    /**
     * 結果ダイアログを生成して表示します。
     */
    public static ResultDialog show(Context context, View.OnClickListener onTopListener, View.OnClickListener onRnkListener, View.OnClickListener onRpltListener, AnalyticsService asservice) {
		LayoutInflater inflater = (LayoutInflater)
			context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The view is inflated with no parent; setContentView attaches it to the dialog window
		// later.
		View view = inflater.inflate(R.layout.result, null);

		View onTopButton = view.findViewById(R.id.ButtonTop);
		onTopButton.setOnClickListener(onTopListener);
		View onRnkButton = view.findViewById(R.id.ButtonRanking);
		onRnkButton.setOnClickListener(onRnkListener);
		View onRpltButton = view.findViewById(R.id.ButtonReplay);
		onRpltButton.setOnClickListener(onRpltListener);

		// スコアの格納
		int score = Stage.getScore();
		int combo = Stage.getMaxCombo();
		// The total already includes the combo bonus, so the best score is compared against the
		// score plus the bonus, not the raw score.
		int total = Stage.getTotalScore();
		boolean record = false;
		// ハイスコア確認
		SharedPreferences pref = context.getSharedPreferences(Const.PREFERENCE_NAME_HIGH_SCORE, Context.MODE_PRIVATE);
		// With no stored best the default is 0, so any positive total on a first run counts as a
		// record.
		int best = pref.getInt(Const.PREFERENCE_KEY_HIGHSCORE, 0);
		// Only a strictly higher total counts, so equalling the stored best is not a new record.
		if (total > best) {
			best = total;
			// SharedPreferencesを更新する際は、SharedPreferences.Editorをつかい、commit()によって更新が確定する
			SharedPreferences.Editor editor = pref.edit();
			editor.putInt(Const.PREFERENCE_KEY_HIGHSCORE, best);
			// commit() writes synchronously, so the new best is stored before the dialog is built.
			editor.commit();
			record = true;
		}

		// ステージ
		TextView stage = (TextView) view.findViewById(R.id.TextStage);
		stage.setText(String.valueOf(Stage.getStage()));
		// スコア
		TextView resultScore = (TextView) view.findViewById(R.id.TextScore);
		resultScore.setText(String.valueOf(score));
		// コンボ数
		TextView resultCombo = (TextView) view.findViewById(R.id.TextCombo);
		resultCombo.setText(String.valueOf(combo));
		TextView resultComboUnit = (TextView) view.findViewById(R.id.TextComboUnit);
		// The per-combo bonus that Stage.getTotalScore multiplies by the max combo.
		resultComboUnit.setText(String.valueOf(Const.COMBO_BONUS_SCORE));
		// 合計スコア
		TextView resultTotal = (TextView) view.findViewById(R.id.TextTotal);
		resultTotal.setText(String.valueOf(total));

		// 新記録表示
		TextView newrecord = (TextView) view.findViewById(R.id.TextNewRecord);
		if (record) {
			newrecord.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the label's layout space, so the rows around it do
			// not shift between the two cases.
			newrecord.setVisibility(View.INVISIBLE);
		}
		// ベストスコア
		TextView resultBest = (TextView) view.findViewById(R.id.TextBest);
		resultBest.setText(String.valueOf(best));

        ResultDialog result = new ResultDialog(context, asservice);
        // Android requires window features to be requested before setContentView, so this must
        // stay ahead of the content being set.
        result.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key cannot dismiss the dialog, so the user leaves only through one of the three
        // buttons.
        result.setCancelable(false);

        result.setContentView(view);

        result.show();
        AdView ad = (AdView) view.findViewById(R.id.ad);
        // The ad starts hidden, and the static flag says so, since showAdMob only acts when its
        // request differs from that flag.
        ad.setVisibility(View.GONE);
        isShowAdMob = false;
        // Clicks on the ad go to this dialog's onClick, which logs them.
        ad.setOnClickListener(result);
        ad.setAdListener(new MyAdListener());
        return result;
    }

	/* (非 Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ad && activityService != null) {
    		activityService.trackEvent("AdView", "click", null, 0);
		}
	}

	/**
	 * 広告表示をします
	 * @param post 表示する場合true、非表示にする場合false
	 */
	public void showAdMob(boolean post) {
		// Nothing is posted when the requested state already matches the flag. Hiding uses
		// INVISIBLE, not the GONE set in show, so a shown ad keeps its space after it is hidden.
		if(post&&!isShowAdMob) {
            // 広告表示
			mHandler.post(new Runnable(){
            	@Override
            	public void run(){
            		// The Dialog's findViewById searches the content view set in show, so this
            		// runs only after that view is attached.
            		final AdView ad = (AdView) findViewById(R.id.ad);
            		ad.setVisibility(View.VISIBLE);
            		isShowAdMob = true;
            	}
			});
		} else if (!post&&isShowAdMob) {
            // 広告非表示
			mHandler.post(new Runnable(){
            	@Override
            	public void run(){
            		final AdView ad = (AdView) findViewById(R.id.ad);
            		ad.setVisibility(View.INVISIBLE);
            		isShowAdMob = false;
            	}
			});
		}
	}
}
