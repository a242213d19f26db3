package com.solrotro.dolphins.utils;

/**
 * Pinyin of Chinese text, e.g. "张三" gives "zhangsan"; the work is done by Cn2Spell.
 */
public class PinYinUtils {

    public static String getPinyin(String chinese) {
        return Cn2Spell.getPinYin(chinese);
    }
}
