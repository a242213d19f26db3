package com.solrotro.dolphins.utils;

import android.icu.text.Transliterator;
import android.os.Build;

import java.util.Locale;

/**
 * Chinese text to pinyin with the platform's ICU "Han-Latin" transliterator (Android 10 / API 29
 * and later): "北京" gives "beijing". Tone marks and spaces are dropped and the result is lower
 * case; characters that are not Chinese are kept (lower-cased), so "Bei" gives "bei". Before API
 * 29 the platform has no public transliterator and the text is only lower-cased.
 */
public class Cn2Spell {

    private static Transliterator transliterator;

    public static String getPinYin(String chinese) {
        if (chinese == null) {
            return "";
        }
        String latin = chinese;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            latin = hanToLatin(chinese);
        }
        return latin.replaceAll("\\s+", "").toLowerCase(Locale.ROOT);
    }

    private static synchronized String hanToLatin(String text) {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator.transliterate(text);
    }
}
