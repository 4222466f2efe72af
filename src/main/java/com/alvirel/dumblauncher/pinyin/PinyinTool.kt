/*
 * Converts Chinese text to pinyin through the TinyPinyin library, registering its city-name
 * dictionary on construction.
 */
package com.alvirel.dumblauncher.pinyin

import android.content.Context

import com.github.promeg.pinyinhelper.Pinyin
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict

class PinyinTool(val context: Context) {

    init {
        Pinyin.add(CnCityDict(context))
    }

    fun convert(input: String): String {
        // Commas separate each converted character's result.
        return Pinyin.toPinyin(input, ",")
    }

    fun convert(input: Char): String {
        return Pinyin.toPinyin(input)
    }
}
