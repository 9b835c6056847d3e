/*
 * Holds one static helper that shows an alert with a title, a message and an OK button whose null
 * listener simply dismisses it.
 */
package com.eltaza.drinking.network;

import android.app.Activity;
import android.app.AlertDialog;

import com.eltaza.drinking.R;

public class CommonConfig
{
    /**
     * A message dialog whose OK only closes it.
     */
    public static void showDialogForNothing(Activity activity, String title, String message)
    {
        // The OK label comes from the R.string.ok resource, so it follows the app's locale.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.ok, null).show();
    }
}
