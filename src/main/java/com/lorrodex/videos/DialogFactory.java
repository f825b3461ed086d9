/*
 * Builds the first-start alert dialog from the activity's context, with the app name as its title
 * and the welcome text as its message.
 */
package com.lorrodex.videos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

final class DialogFactory {

    /** The first-start dialog; its OK button dismisses it. */
    public static Dialog createDialog(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(R.string.welcome)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
