// Stand-in for com.hb.dialog.dialog.LoadingDialog of the hb dialog library (no registry serves
// it). The app only declares a field of this type, so a plain Dialog is enough.
package com.hb.dialog.dialog;

import android.app.Dialog;
import android.content.Context;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
