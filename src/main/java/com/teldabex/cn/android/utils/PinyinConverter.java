package com.teldabex.cn.android.utils;

import android.icu.text.Transliterator;

/**
 * Spells Chinese characters in pinyin (without tones) so that names can be sorted by letter;
 * other letters pass through. The platform's ICU transliterator does the work.
 */
public class PinyinConverter {

    private static PinyinConverter instance;

    private Transliterator transliterator;

    public static PinyinConverter getInstance() {
        if (instance == null) {
            instance = new PinyinConverter();
        }
        return instance;
    }

    /**
     * An empty or null text gives "".
     */
    public String toPinyin(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator.transliterate(text).replace(" ", "");
    }
}
