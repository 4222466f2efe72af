/*
 * Pairs a preference's default string with a weakly held change listener.
 */
package com.alvirel.dumblauncher.data

import java.lang.ref.WeakReference

data class Callback(val def: String, val callback: WeakReference<(String) -> Unit>)
