/*
 * Contract the wizard pages use to advance and to signal that they are ready.
 */
package com.alvirel.dumblauncher.app.wizard

interface WizardHost {
    fun next()
    fun onNext(position: Int, ok: Boolean)
}
