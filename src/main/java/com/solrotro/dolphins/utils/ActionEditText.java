/*
 * Input field that changes the editor options it hands to the soft keyboard, so the keyboard shows
 * an action key instead of only a line break.
 */
package com.solrotro.dolphins.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

/**
 * 重写EditText,处理键盘action
 */
public class ActionEditText extends EditText {

    public ActionEditText(Context context) {
        super(context);
    }
    public ActionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public ActionEditText(Context context, AttributeSet attrs,int defStyle) {
        super(context,attrs,defStyle);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection conn = super.onCreateInputConnection(outAttrs);

        // Isolates the action bits. When they equal DONE, the XOR and OR below clear them and set
        // DONE again, so DONE stays the action.
        int imeNumber = outAttrs.imeOptions&EditorInfo.IME_MASK_ACTION;

        if (imeNumber == EditorInfo.IME_ACTION_DONE) {
            outAttrs.imeOptions ^= imeNumber;
            outAttrs.imeOptions |= EditorInfo.IME_ACTION_DONE;
        }

        // Multi-line fields set this flag by default, which makes the enter key insert a newline.
        // Clearing it lets the keyboard show the configured action.
        if ((outAttrs.imeOptions&EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        }
        return conn;
    }

}
