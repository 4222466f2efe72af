/*
 * Checks the uninstall confirmation card reached from Camera's detail card, with
 * REQUEST_DELETE_PACKAGES granted before the launcher starts. openUninstall waits until the card
 * has switched and shows Camera's name. Cancel must lead back to the detail card, and ok must
 * start the uninstall intent for Camera's package.
 */
package com.alvirel.dumblauncher.app.card

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.idleUntil
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class AppUninstallCardFragmentTest : OnTheLauncher() {

    @Test
    fun okSendsTheUninstallIntentAndCancelGoesBack() {
        shadowOf(app).grantPermissions(Manifest.permission.REQUEST_DELETE_PACKAGES)
        start()
        openDetail("Camera")
        fun openUninstall() {
            cardView<View>(R.id.iv_uninstall).performClick()
            idleUntil { card() is AppUninstallCardFragment && cardView<TextView>(R.id.tv_name).text == "Camera" }
        }
        openUninstall()
        cardView<View>(R.id.tv_cancel).performClick()
        idleUntil { card() is AppDetailCardFragment }
        openUninstall()
        cardView<View>(R.id.tv_ok).performClick()
        // Ok must start ACTION_UNINSTALL_PACKAGE with a package: URI for Camera.
        started().apply { assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, action); assertEquals("package:com.example.camera", dataString) }
    }
}
