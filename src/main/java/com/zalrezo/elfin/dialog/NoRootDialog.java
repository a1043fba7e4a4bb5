/*
 * An alert holding the no_root message with an OK button that only closes it; callers still have
 * to call show().
 */
package com.zalrezo.elfin.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zalrezo.elfin.R;

/**
 * 提示设备没有ROOT
 */
public class NoRootDialog extends AlertDialog {
    public NoRootDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.no_root));
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (DialogInterface.OnClickListener) null);
    }
}
