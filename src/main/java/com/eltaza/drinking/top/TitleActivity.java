/*
 * Runs the title screen and its how-to page inside one activity by swapping the content view, and
 * routes every button on both layouts to one onClick. Start and Ranking open their activity and
 * finish this one, so back does not return here. More games opens a browser view of a fixed URL
 * and keeps the title running.
 */
package com.eltaza.drinking.top;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.eltaza.drinking.R;
import com.eltaza.drinking.common.BaseActivity;
import com.eltaza.drinking.common.Const;
import com.eltaza.drinking.game.GameActivity;
import com.eltaza.drinking.ranking.RankingActivity;

/**
 * The title screen, and the how-to page shown in its place.
 */
public class TitleActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The simple class name, "TitleActivity", is handed to the base class's two-argument
		// onCreate.
		super.onCreate(savedInstanceState, getClass().getSimpleName());
		showTitle();
	}

	/**
	 * setContentView inflates fresh views, so the listeners must be set again each time the title
	 * is shown.
	 */
	private void showTitle() {
		setContentView(R.layout.title);
		findViewById(R.id.ButtonStart).setOnClickListener(this);
		findViewById(R.id.ButtonRanking).setOnClickListener(this);
		findViewById(R.id.ButtonHowTo).setOnClickListener(this);
		findViewById(R.id.ButtonMoregames).setOnClickListener(this);
	}

	/**
	 * The how-to layout has two buttons back to the title, and both go to the else branch of
	 * onClick.
	 */
	private void showHowTo() {
		setContentView(R.layout.howto);
		findViewById(R.id.ButtonTop).setOnClickListener(this);
		findViewById(R.id.ButtonTop2).setOnClickListener(this);
	}

	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ButtonStart) {
			startActivity(new Intent(this, GameActivity.class));
			finish();
		} else if (id == R.id.ButtonRanking) {
			startActivity(new Intent(this, RankingActivity.class));
			finish();
		} else if (id == R.id.ButtonHowTo) {
			showHowTo();
		} else if (id == R.id.ButtonMoregames) {
			// No finish here, so pressing back in the browser returns to the title.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Const.MOREGAMES_URL)));
		} else {
			// ButtonTop and ButtonTop2 on the how-to page
			showTitle();
		}
	}
}
