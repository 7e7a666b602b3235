/*
 * Adds one input filter after those the layout set up. The filter walks the inserted text by code
 * point and drops each one that isEmoji flags, returning the rest, or null when nothing was
 * dropped.
 */
package com.teldabex.cn.android.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 不接受表情符号的输入框: 输入或粘贴的内容中的 emoji 被去掉 (布局给出的其它过滤如 maxLength 保留)
 */
public class ContainsEmojiEditText extends EditText {

    public ContainsEmojiEditText(Context context) {
        this(context, null);
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new EmojiFilter();
        setFilters(filters);
    }

    static boolean isEmoji(int codePoint) {
        int type = Character.getType(codePoint);
        // Counts as emoji any lone surrogate, any OTHER_SYMBOL character, the U+1F000–1FAFF and
        // U+2600–27BF blocks, the variation selector U+FE0F and the zero-width joiner U+200D. The
        // last two are removed as well so they do not remain after their base emoji is dropped.
        return type == Character.SURROGATE || type == Character.OTHER_SYMBOL
                || (codePoint >= 0x1F000 && codePoint <= 0x1FAFF) || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || codePoint == 0xFE0F || codePoint == 0x200D;
    }

    private static class EmojiFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = null;
            for (int i = start; i < end; ) {
                int codePoint = Character.codePointAt(source, i);
                int size = Character.charCount(codePoint);
                if (isEmoji(codePoint)) {
                    if (kept == null) {
                        // The copy starts only at the first emoji and takes all characters before
                        // it, so input without emoji allocates nothing and is accepted as typed.
                        kept = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (kept != null) {
                    kept.appendCodePoint(codePoint);
                }
                i += size;
            }
            // null: 原样接受
            return kept;
        }
    }
}
