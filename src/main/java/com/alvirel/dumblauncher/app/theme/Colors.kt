/*
 * Holds a theme's color values as strings, which Applier parses into colors when styling views.
 */
package com.alvirel.dumblauncher.app.theme

data class Colors(
    val primary: String,
    val secondary: String,
    val homeText: String,
    val cardText: String,
    val card: String,
    val head: String,
    val onCard: String,
    val onHead: String
)
