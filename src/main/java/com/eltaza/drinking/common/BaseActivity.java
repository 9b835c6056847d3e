/*
 * Base activity that starts and binds the analytics service, hides the title and goes fullscreen,
 * and reports its page name to the service on connection and on each later resume. Back and Home
 * call backActivity, which by default shows an OK/Cancel dialog and finishes on OK. onDestroy
 * unbinds, unregisters the receiver and stops the service if still connected.
 */
package com.eltaza.drinking.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.eltaza.drinking.R;

public class BaseActivity extends Activity {
    private final ActivityServiceReceiver receiver = new ActivityServiceReceiver();
    protected AnalyticsService activityService;
    private String pageName;

    /**
     * Binding is asynchronous, so the first track call for a page happens here whenever onResume
     * ran before activityService was set.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            activityService = ((AnalyticsService.ActivityServiceBinder) service).getService();
            if(pageName != null){
                activityService.track(pageName);
            }
        }

        public void onServiceDisconnected(ComponentName className) {
            activityService = null;
        }
    };

    /**
     * Subclasses call this instead of the one-argument onCreate; because it calls
     * requestWindowFeature, they must call setContentView only after it returns. A null pageName
     * turns tracking off.
     */
    protected void onCreate(Bundle savedInstanceState, String pageName) {
        super.onCreate(savedInstanceState);
        this.pageName = pageName;

        Intent serviceIntent = new Intent(this, AnalyticsService.class);
        // Starting as well as binding keeps the service alive after this binding ends, until
        // stopSelf in onDestroy.
        startService(serviceIntent);
        registerReceiver(receiver, new IntentFilter("Google Analytics Service Tachinomi"));
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.addFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onResume() {
        super.onResume();
        System.gc();
        // Every resume empties the shared bitmap cache, so images cached by an earlier screen are
        // loaded again on demand.
        ImageCache.clearCache();
        
        if(activityService != null && pageName != null){
            activityService.track(pageName);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(serviceConnection);
        unregisterReceiver(receiver);
        if(activityService != null){
            activityService.stopSelf();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Only Back and Home are consumed (returning true); every other key returns false without
        // calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            backActivity();
            result = true;
        }
        return result;
    }

    protected void backActivity(){
        finishApplication();
    }

    protected void finishApplication() {
        confirmDialog(R.string.system_finish_title, R.string.system_finish_message,
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        finish();
                    }
                }, null);
    }

    protected void confirmDialog(int titleId, int messageId, DialogInterface.OnClickListener okListener,
            DialogInterface.OnClickListener cancelListener) {
        new AlertDialog.Builder(this).setTitle(titleId).setMessage(messageId).setPositiveButton(R.string.ok, okListener)
                .setNegativeButton(R.string.cancel, cancelListener).show();
    }

    private class ActivityServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            throw new UnsupportedOperationException();
        }
    }
}
