/*
 * Marks horizontal alignment values such as halignment; dropped after compilation.
 */
package com.alvirel.dumblauncher.app.guide

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class HAlignDef
