/*
 * Hosts the game screen: onCreate adds a new GameView to the main layout and hides the ad view,
 * and the pause and resume lifecycle callbacks are passed on to that view. The options menu either
 * toggles the game's pause or switches its background music on or off. The back action asks for
 * confirmation, then cancels the view's pause and marks the stage as timed out.
 */
package com.eltaza.drinking.game;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.admob.android.ads.AdView;
import com.eltaza.drinking.R;
import com.eltaza.drinking.common.AnalyticsService;
import com.eltaza.drinking.common.BaseActivity;
import com.eltaza.drinking.common.MyAdListener;

public class GameActivity extends BaseActivity {
	GameView mView;

	private static final int MENU_PAUSE		= 0;
	/**
	 * Item ids are consecutive from MENU_PAUSE, so a new item takes the previous id plus one.
	 */
	private static final int MENU_SOUND		= MENU_PAUSE  + 1;

	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState, this.getClass().getSimpleName());
    	
    	setContentView(R.layout.main);

    	ViewGroup vg = (ViewGroup) findViewById(R.id.main);

    	// Create the game view and add it to the main layout.
    	mView = new GameView(this, activityService);

    	vg.addView(mView);

    	AdView adView = (AdView)findViewById(R.id.ad);
    	adView.setVisibility(View.GONE);
    	adView.setAdListener(new MyAdListener());
    }

    /**
     * Null until the bind that onCreate starts has completed.
     */
    AnalyticsService getActivityService() {
        return activityService;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mView.onPause();
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	mView.onResume();
    }

	@Override
	protected void onDestroy() {
		// The view gets the same pause call as in onPause before it is detached from the layout
		// and its reference cleared.
		mView.onPause();
        ViewGroup vg = (ViewGroup) findViewById(R.id.main);
        vg.removeAllViews();
        mView = null;
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		Resources res = getResources();
		menu.add(0, MENU_PAUSE,	0, res.getString(R.string.game_menu_pause)).setIcon(R.drawable.ic_pause);
		menu.add(0, MENU_SOUND, 0, res.getString(R.string.game_menu_sound)).setIcon(R.drawable.ic_sound);
			return true;
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
        // An item that the base class handles returns true without reaching the game switch, and
        // an unknown id falls through to false.
        if (super.onOptionsItemSelected(item)) {
        } else {
	        switch (item.getItemId()) {
	        case MENU_PAUSE:
				mView.togglePause();
				break;
	        case MENU_SOUND:
	        	// The sound item works as a toggle based on whether the view's music is currently
	        	// on.
	        	if (mView.isBgmOn()) {
	        		mView.stopBgm();
	        	} else {
					mView.startBgm();
	        	}
	        	break;
	        default:
	            ret = false;
	        }
	    }
	    return ret;
	}

	protected void backActivity() {
		confirmDialog(R.string.system_abort_title, R.string.system_abort_message,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// On confirmation, the view's pause is cancelled first and then the shared
						// Stage is marked as timed out.
						mView.pauseCancel();
						Stage.setTimeOver();
		            }
				}, null);
	}
}
