package com.alvirel.dumblauncher.app.theme

/**
 * Role ids for appleByRole. Each must stay distinct, or the first matching branch wins.
 */
const val APPLY_WALLPAPER = 1

const val APPLY_PRIMARY_BUTTON = 2

const val APPLY_SECONDARY_BUTTON = 3

const val APPLY_CARD = 4

const val APPLY_HEAD = 5

const val APPLY_ON_CARD = 6

const val APPLY_ON_HEAD = 7

const val APPLY_CAPITAL = 8
const val APPLY_ICON = 9
