/*
 * Dialog subclass whose static show builds, displays and returns a non-cancellable, untitled
 * progress dialog using a custom layout and style.
 */
package com.eltaza.drinking.network;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.eltaza.drinking.R;

public class ProgressDialogEx extends Dialog
{
    protected ProgressDialogEx(Context context)
    {
        super(context);
    }

    protected ProgressDialogEx(Context context, int theme)
    {
        super(context, theme);
    }

    protected ProgressDialogEx(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener)
    {
        super(context, cancelable, cancelListener);
    }

    /**
     * The title feature is removed before setContentView is called. The dim amount is changed
     * after show by reading the window attributes and writing them back; 0.1 gives only a faint
     * dim behind the dialog.
     */
    public static ProgressDialogEx show(
        Context context, CharSequence title, CharSequence message)
    {
        LayoutInflater inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.progress_dialog_ex, null);

        ProgressDialogEx pd = new ProgressDialogEx(context, R.style.progress_dialog_ex);
        pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Because the dialog is not cancellable, the back key does not dismiss it, so the caller
        // must keep the returned dialog and dismiss it.
        pd.setCancelable(false);
        pd.setContentView(layout);

        pd.show();

        WindowManager.LayoutParams lp = pd.getWindow().getAttributes();
        lp.dimAmount = 0.1F;
        pd.getWindow().setAttributes(lp);

        return pd;
    }
}
