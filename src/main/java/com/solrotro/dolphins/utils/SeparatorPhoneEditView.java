/*
 * Shows a phone number as 3-4-4 digit groups while it is typed. A TextWatcher rebuilds the whole
 * text with format() after each edit. Before rewriting, it counts the digits in front of the
 * cursor. Afterwards, positionAfterDigits puts the cursor back behind that many digits. The
 * formatting flag is the only shared state; it stops the watcher from acting on its own rewrite.
 */
package com.solrotro.dolphins.utils;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Phone number field that shows an 11-digit mobile number as 3-4-4 groups ("138 0013 8000").
 * Only digits are kept, at most 11. getText() returns the spaced form; callers read the raw
 * number with getText().toString().replace(" ", "").
 */
public class SeparatorPhoneEditView extends AppCompatEditText {

    private static final int MAX_DIGITS = 11;
    /**
     * True only between the flag sets around s.replace(); the nested afterTextChanged that the
     * replace fires sees it and returns at once.
     */
    private boolean formatting;

    public SeparatorPhoneEditView(Context context) {
        super(context);
        init();
    }

    public SeparatorPhoneEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SeparatorPhoneEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Phone input brings up the phone keypad, but that keypad still allows non-digits such as
        // '+' or '-', which format() then drops.
        setInputType(InputType.TYPE_CLASS_PHONE);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String current = s.toString();
                String formatted = format(current);
                // Text that is already formatted is left alone, which ends the cycle and keeps the
                // cursor where the user put it.
                if (formatted.equals(current)) {
                    return;
                }
                // Keep the cursor behind the same number of digits as before.
                int cursor = getSelectionEnd();
                // getSelectionEnd() can be -1 without a selection, so the index is clamped to
                // 0..length. Example: "1380" with cursor 4 gives 4 digits, and the cursor is
                // restored after the fourth digit of "138 0", at 5.
                int digitsBefore = countDigits(current.substring(0, Math.max(0, Math.min(cursor, current.length()))));
                formatting = true;
                s.replace(0, s.length(), formatted);
                formatting = false;
                // The selection is set after the replace, because replacing the text moves the
                // cursor.
                setSelection(positionAfterDigits(formatted, digitsBefore));
            }
        });
    }

    /** Keeps up to 11 digits and groups them 3-4-4 with single spaces. */
    static String format(String text) {
        StringBuilder digits = new StringBuilder();
        // Digits past the eleventh are dropped, so pasting "1380013800099" keeps only
        // "13800138000".
        for (int i = 0; i < text.length() && digits.length() < MAX_DIGITS; i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A space goes before the digits at index 3 and 7: "13800138000" becomes "138 0013
            // 8000".
            if (i == 3 || i == 7) {
                out.append(' ');
            }
            out.append(digits.charAt(i));
        }
        return out.toString();
    }

    private static int countDigits(String text) {
        int n = 0;
        for (int i = 0; i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i))) {
                n++;
            }
        }
        return n;
    }

    private static int positionAfterDigits(String formatted, int digits) {
        // With no digits before the cursor, it goes to the start.
        if (digits <= 0) {
            return 0;
        }
        int seen = 0;
        for (int i = 0; i < formatted.length(); i++) {
            // Returns the index just past the n-th digit, so the cursor sits before a following
            // space. For "138 0013" and 3 digits, it returns 3.
            if (Character.isDigit(formatted.charAt(i)) && ++seen == digits) {
                return i + 1;
            }
        }
        // If there are fewer digits than asked, the cursor goes to the end.
        return formatted.length();
    }
}
