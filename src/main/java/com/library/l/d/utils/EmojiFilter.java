package com.library.l.d.utils;

/**
 * Drops emoji from text, e.g. from a nickname before it is sent.
 */
public class EmojiFilter {

    private EmojiFilter() {
    }

    /**
     * Never null: a null source gives "".
     */
    public static String filterEmoji(String source) {
        if (source == null) return "";
        StringBuilder sb = new StringBuilder(source.length());
        int i = 0;
        while (i < source.length()) {
            int cp = source.codePointAt(i);
            if (!isEmoji(cp)) sb.appendCodePoint(cp);
            i += Character.charCount(cp);
        }
        return sb.toString();
    }

    private static boolean isEmoji(int cp) {
        return cp > 0xFFFF                                // emoji and pictographs beyond the BMP
                || (cp >= 0x2600 && cp <= 0x27BF)         // misc symbols, dingbats
                || (cp >= 0x2B00 && cp <= 0x2BFF)         // arrows and stars
                || (cp >= 0x2300 && cp <= 0x23FF)         // technical symbols (watch, hourglass)
                || (cp >= 0xFE00 && cp <= 0xFE0F)         // variation selectors
                || cp == 0x200D || cp == 0x20E3;          // joiner, keycap
    }
}
