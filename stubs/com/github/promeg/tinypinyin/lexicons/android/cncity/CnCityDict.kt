// Stand-in for TinyPinyin's Chinese city lexicon (not served): reads the asset cncity.txt, one
// "word reading,reading,..." a line, when the app ships one; without it the list is empty.
package com.github.promeg.tinypinyin.lexicons.android.cncity

import android.content.Context
import com.github.promeg.pinyinhelper.PinyinDict

class CnCityDict(context: Context) : PinyinDict {
    private val readings: Map<String, Array<String>> = try {
        context.assets.open("cncity.txt").bufferedReader().useLines { lines ->
            lines.map { it.trim().split(" ", limit = 2) }
                .filter { it.size == 2 }
                .associate { (word, pinyin) -> word to pinyin.split(",").toTypedArray() }
        }
    } catch (e: java.io.IOException) {
        emptyMap()
    }

    override fun words(): Set<String> = readings.keys

    override fun toPinyin(word: String): Array<String>? = readings[word]
}
