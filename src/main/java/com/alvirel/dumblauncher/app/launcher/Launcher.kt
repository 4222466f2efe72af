/*
 * A one-method interface, and implementers supply only closeMore().
 */
package com.alvirel.dumblauncher.app.launcher

interface Launcher {

    fun closeMore()
}
