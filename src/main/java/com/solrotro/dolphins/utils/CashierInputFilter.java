/*
 * Accepts or rejects each edit as a whole by checking the text it would produce; a rejected edit
 * leaves the field as it was.
 */
package com.solrotro.dolphins.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Money input: digits and one decimal point, at most two decimals, no leading "." and no
 * leading zeros such as "05".
 */
public class CashierInputFilter implements InputFilter {

    private static final int DECIMAL_DIGITS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // This builds the text after the edit; for example, typing "4" at the end of "12.3" gives
        // "12.34", which is kept, while a further "5" gives "12.345", which is refused.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // Returning null keeps the edit, and empty text is allowed so the field can be cleared.
        if (result.isEmpty() || isValid(result)) {
            return null;
        }
        // Reject the change: keep what was there.
        return dest.subSequence(dstart, dend);
    }

    private static boolean isValid(String text) {
        int dot = text.indexOf('.');
        if (dot == 0 || (dot >= 0 && text.indexOf('.', dot + 1) >= 0)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c != '.' && (c < '0' || c > '9')) {
                return false;
            }
        }
        String intPart = dot >= 0 ? text.substring(0, dot) : text;
        // This refuses "05" while allowing "0" and "0.5".
        if (intPart.length() > 1 && intPart.charAt(0) == '0') {
            return false;
        }
        // Text with no dot passes; otherwise at most DECIMAL_DIGITS may follow it, so a trailing
        // "12." passes too.
        return dot < 0 || text.length() - dot - 1 <= DECIMAL_DIGITS;
    }
}
