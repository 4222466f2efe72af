package com.alvirel.dumblauncher

import android.view.ViewGroup

/**
 * Plain-function forms of the extensions in Extensions.kt, as most callers write them; a file of
 * their own, since on the JVM each has the same signature as its extension.
 */
fun getLogger(any: Any) = any.logger
@JvmName("getReceiverLogger")
fun Any.getLogger() = logger
fun getApp() = app
fun string(id: Int) = id.string()
fun string(id: Int, vararg any: Any) = id.string(*any)
fun color(id: Int) = id.color()
fun drawable(id: Int) = id.drawable()
fun dp(value: Int) = value.dp()
fun inflate(id: Int, parent: ViewGroup) = id.inflate(parent)
fun contract(color: Int) = color.contract()
fun dateStr(time: Long) = time.dateStr()
fun pinyin(c: Char) = c.pinyin()
