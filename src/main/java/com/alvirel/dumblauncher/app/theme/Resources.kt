/*
 * Groups the three Resource values a Theme carries: wallpaper, collapsed head and expanded head.
 */
package com.alvirel.dumblauncher.app.theme

data class Resources(val wallpaper: Resource, val headCollapsed: Resource, val headExpanded: Resource)
