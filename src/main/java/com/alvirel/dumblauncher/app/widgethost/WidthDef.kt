/*
 * Limits annotated ints to WIDTH_HALF or WIDTH_FULL, checked only at source level.
 */
package com.alvirel.dumblauncher.app.widgethost

import androidx.annotation.IntDef

@IntDef(WIDTH_HALF, WIDTH_FULL)
@Retention(AnnotationRetention.SOURCE)
annotation class WidthDef
