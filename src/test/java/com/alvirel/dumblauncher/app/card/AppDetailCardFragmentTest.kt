/*
 * Tests the detail card that a long press on a home tile opens, on the launcher that OnTheLauncher
 * sets up. Before start, the LauncherApps shadow gets the shortcut host permission and one dynamic
 * shortcut for Mail. A system app is also installed so that its card can be checked. The test then
 * toggles favourite and hidden, opens app info, runs the shortcut and moves on to the group
 * picker, reading each started intent from the application's shadow.
 */
package com.alvirel.dumblauncher.app.card

import android.content.ComponentName
import android.content.Intent
import android.content.pm.LauncherApps
import android.content.pm.ShortcutInfo
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvirel.dumblauncher.ExampleApps
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.app.group.GroupsCardFragment
import com.alvirel.dumblauncher.idleUntil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.robolectric.Shadows.shadowOf
import java.util.Date
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class AppDetailCardFragmentTest : OnTheLauncher() {

    @Test
    fun longPressOpensDetailThatTogglesFavouriteAndHiddenAndOpensInfoShortcutsAndGroups() {
        // This is set up before start, so Mail's card can list the Compose shortcut bound to its
        // main activity.
        shadowOf(app.getSystemService(LauncherApps::class.java)).apply {
            setHasShortcutHostPermission(true)
            addDynamicShortcut(ShortcutInfo.Builder(app, "compose").setShortLabel("Compose")
                .setActivity(ComponentName("com.example.mail", "com.example.mail.MainActivity"))
                .setIntent(Intent("com.example.mail.COMPOSE")).build())
        }
        // The app is marked as a system app, whose card must keep uninstall disabled.
        ExampleApps.install(app, "com.example.system", "System", system = true)
        start()
        openDetail("System")
        assertFalse(cardView<View>(R.id.iv_uninstall).isEnabled)
        openDetail("Mail")
        assertEquals("com.example.mail", cardView<TextView>(R.id.tv_pkg).text)

        // Each click is stored in the background, so the check below waits on the stored entity
        // rather than reading it at once.
        cardView<View>(R.id.tv_fav).performClick()
        cardView<View>(R.id.tv_hide).performClick()
        // Both stored, and the app marked for sync.
        idleUntil { entity("com.example.mail").let { it.favoured == 1 && it.hidden == 1 } &&
            runBlocking(Dispatchers.IO) { db.syncInfoDao().getByKeyAndType(id("com.example.mail"), entity("com.example.mail").type) }?.timestamp == Date(0) }

        // App info must open the system details screen for the package, named by a package: URI.
        cardView<View>(R.id.iv_info).performClick()
        started().apply { assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, action); assertEquals("package:com.example.mail", dataString) }
        // The card's height leaves the list no room here, so the listed shortcut's row is bound by hand.
        val shortcuts = cardView<RecyclerView>(R.id.rv_shortcuts).let { rv -> rv.adapter!!.createViewHolder(rv, 0).also { rv.adapter!!.bindViewHolder(it, 0) } }
        // The row's label comes from the dynamic shortcut's short label.
        assertEquals("Compose", shortcuts.itemView.findViewById<TextView>(R.id.tv_label)!!.text)
        // Clicking the row must start the shortcut's own intent.
        shortcuts.itemView.performClick()
        assertEquals("com.example.mail.COMPOSE", started().action)

        cardView<View>(R.id.tv_add_to).performClick()
        // Add to opens the groups card, which receives the app's id (package|activity) as pkgName.
        assertEquals(id("com.example.mail"), (card() as GroupsCardFragment).requireArguments().getString("pkgName"))
    }
}
