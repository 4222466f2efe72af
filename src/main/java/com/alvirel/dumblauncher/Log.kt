/*
 * Wrappers over Kog: t builds a named tag, the others log under the fixed tag Thumb, and e can
 * append a stack trace.
 */
package com.alvirel.dumblauncher

import com.zenveto.kog.Kog
import com.zenveto.kog.Tag

fun t(tag: String): Tag = Kog.tag(tag)

fun v(msg: String) = Kog.v("Thumb", msg)
fun i(msg: String) = Kog.i("Thumb", msg)
fun d(msg: String) = Kog.d("Thumb", msg)
fun w(msg: String) = Kog.w("Thumb", msg)

fun e(msg: String) = Kog.e("Thumb", msg)
fun e(ex: Throwable, msg: String) = Kog.e("Thumb", "$msg\n${ex.stackTraceToString()}")
