/*
 * Contract for objects that apply a theme through an Applier, which also receives a change flag.
 */
package com.alvirel.dumblauncher.app.theme

interface Themable {
    fun onThemeApply(applier: Applier, change: Boolean)
}
