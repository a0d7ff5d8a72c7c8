package com.github.promeg.pinyinhelper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Stand-in for TinyPinyin's Pinyin (not served by any registry); hands on to
 * pinyin4j.
 */
public final class Pinyin {

    private Pinyin() {
    }

    /**
     * The pinyin of each character of text (upper case, no tone; a character without pinyin is
     * kept as it is), joined by separator. E.g. ("张三", " ") gives "ZHANG SAN".
     */
    public static String toPinyin(String text, String separator) {
        if (text == null) {
            return null;
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            if (i > 0) {
                result.append(separator);
            }
            char ch = text.charAt(i);
            String[] pinyins;
            try {
                pinyins = PinyinHelper.toHanyuPinyinStringArray(ch, format);
            } catch (BadHanyuPinyinOutputFormatCombination ex) {
                throw new IllegalStateException(ex);
            }
            if (pinyins != null && pinyins.length > 0) {
                result.append(pinyins[0]);
            } else {
                result.append(ch);
            }
        }
        return result.toString();
    }
}
