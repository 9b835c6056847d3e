/*
 * Runnable carrying a worker task's outcome for an Activity. It starts as RESULT_OK, and
 * setErrorInfo switches it to RESULT_ERROR with a level and message. run shows an error dialog for
 * the known levels and then notifies the listener.
 */
package com.eltaza.drinking.network;

import android.app.Activity;

import com.eltaza.drinking.R;

public class WorkerThreadResult implements Runnable
{
    public static final int RESULT_OK     = 0;        // 正常
    public static final int RESULT_ERROR  = 1;        // エラー

    public static final int ERROR_LEVEL_CAUTION     = 0; // 注意
    public static final int ERROR_LEVEL_WARNING     = 1; // 警告
    public static final int ERROR_LEVEL_ERROR       = 2; // エラー
    public static final int ERROR_LEVEL_ATTESTATION = 3;

    private Activity activity;
    private OnWorkerThreadResultListener listener;
    private int result;
    private int errorLevel;
    private String errorInfo;

    public WorkerThreadResult(Activity obj, OnWorkerThreadResultListener l)
    {
        activity = obj;
        listener = l;
        result = RESULT_OK;
    }

    public void setErrorInfo(int l, String e)
    {
        errorLevel = l;
        errorInfo = e;
        result = RESULT_ERROR;
    }

    /**
     * The listener is called in every case, after any dialog. Levels outside 0 to 3 skip the
     * dialog but still reach the listener. On success errorLevel and errorInfo keep their defaults
     * of 0 and null.
     */
    public void run()
    {
        if (result != RESULT_OK) {
            switch (errorLevel) {
                case ERROR_LEVEL_CAUTION:
                case ERROR_LEVEL_WARNING:
                case ERROR_LEVEL_ERROR:
                case ERROR_LEVEL_ATTESTATION:
                    CommonConfig.showDialogForNothing(activity, activity.getResources().getString(R.string.error), errorInfo);
                    break;

                default:
                    break;
            }
        }

        listener.onWorkerThreadResult(result, errorLevel, errorInfo);
    }
}
