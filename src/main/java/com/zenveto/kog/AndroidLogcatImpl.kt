package com.zenveto.kog

import android.util.Log

/** Writes each line to logcat at its level. */
object AndroidLogcatImpl : (Int, String, String) -> Unit {
    override fun invoke(level: Int, tag: String, msg: String) {
        Log.println(level, tag, msg)
    }
}
