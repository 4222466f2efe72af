package com.alvirel.dumblauncher.app.group

/**
 * The update listener of GroupLayoutListener's entrance animation.
 */
typealias GroupLayoutUpdateListener = LayoutAnimationListener
