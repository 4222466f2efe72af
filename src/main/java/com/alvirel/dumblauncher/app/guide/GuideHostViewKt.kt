@file:JvmName("GuideHostViewKt")

package com.alvirel.dumblauncher.app.guide

/**
 * Anchor values; some reuse numbers from the alignment set below.
 */
const val TOP = 0
const val BOTTOM = 1
const val START = 2
const val END = 3
const val CENTER = 4

/**
 * Alignment values overlap anchor values, so they are distinguished only by which field holds
 * them.
 */
const val ALIGN_TOP = 3
const val ALIGN_CENTER = 0
const val ALIGN_BOTTOM = 4
const val ALIGN_START = 1
const val ALIGN_END = 2
