/*
 * Pairs a Theme with a from string and a nullable icon Drawable that ThemeAdapter shows in its
 * row.
 */
package com.alvirel.dumblauncher.app.theme

import android.graphics.drawable.Drawable

data class ThemeInfo(val from: String, val theme: Theme, val icon: Drawable?)
