/*
 * Builds and shows a two-button AlertDialog with the given message. The positive button dismisses
 * it and calls PermissionUtils.toAppSetting; the negative button only dismisses it.
 */
package com.solrotro.dolphins.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.solrotro.dolphins.utils.PermissionUtils;

/**
 * Explains why a denied permission is needed and offers to open the app's system settings.
 */
public class PermissionDialog {

    /**
     * The context must be able to host a dialog, because show() is called right away. The message
     * is shown as given.
     */
    public static void showPopMenu(final Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is closed before leaving for the settings screen, so it is
                        // not still open on return.
                        dialog.dismiss();
                        PermissionUtils.toAppSetting(context);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
