// Stand-in for TinyPinyin's Pinyin (not served): the members this project calls, handing each
// Chinese character on to pinyin4j (first reading, upper case, no tone, ü as V), as TinyPinyin
// answers; words of an added dictionary take their listed readings first.
package com.github.promeg.pinyinhelper

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType

/** A word list with each word's readings, one a character. */
interface PinyinDict {
    fun words(): Set<String>
    fun toPinyin(word: String): Array<String>?
}

object Pinyin {
    private val format = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.UPPERCASE
        toneType = HanyuPinyinToneType.WITHOUT_TONE
        vCharType = HanyuPinyinVCharType.WITH_V
    }
    private val dicts = mutableListOf<PinyinDict>()

    fun add(dict: PinyinDict) {
        dicts += dict
    }

    /** The reading of a Chinese character, or the character itself. */
    @JvmStatic
    fun toPinyin(c: Char): String =
        PinyinHelper.toHanyuPinyinStringArray(c, format)?.firstOrNull() ?: c.toString()

    /** Each character's reading, joined by separator; dictionary words take their own readings. */
    @JvmStatic
    fun toPinyin(str: String, separator: String): String {
        val out = mutableListOf<String>()
        var i = 0
        while (i < str.length) {
            val word = dicts.flatMap { it.words() }.filter { str.startsWith(it, i) }.maxByOrNull { it.length }
            val readings = word?.let { w -> dicts.firstNotNullOfOrNull { it.toPinyin(w) } }
            if (word != null && readings != null) {
                out += readings
                i += word.length
            } else {
                out += toPinyin(str[i])
                i++
            }
        }
        return out.joinToString(separator)
    }
}
