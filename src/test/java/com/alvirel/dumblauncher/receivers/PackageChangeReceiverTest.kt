/*
 * Checks that package broadcasts keep the launcher's app list current. Mail is installed and
 * loaded; then Notes is installed and ACTION_PACKAGE_ADDED sent; then Mail is uninstalled and
 * ACTION_PACKAGE_REMOVED sent. After each broadcast, the LauncherViewModel from Koin must list
 * exactly the installed apps by name without another load call. APPS_DIRTY must be false at the
 * end.
 */
package com.alvirel.dumblauncher.receivers

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.alvirel.dumblauncher.App
import com.alvirel.dumblauncher.ExampleApps
import com.alvirel.dumblauncher.app.launcher.LauncherViewModel
import com.alvirel.dumblauncher.data.Preferences
import com.alvirel.dumblauncher.idleUntil
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

// Native graphics: LauncherActivityInfo.getLabel drops labels whose glyphs the font lacks.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class PackageChangeReceiverTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun packageBroadcastsMarkTheListDirtyAndTheLauncherReloads() {
        val app = ApplicationProvider.getApplicationContext<App>()
        ExampleApps.install(app, "com.example.mail", "Mail")
        val viewModel = KoinContextHandler.get().get<LauncherViewModel>()
        // load is called once; every later change to apps must come from the broadcasts alone.
        viewModel.load()
        idleUntil { viewModel.apps.value?.map { it.appName } == listOf("Mail") }

        ExampleApps.install(app, "com.example.notes", "Notes")
        // The data Uri names the package in the "package:<name>" form the system uses for these
        // broadcasts.
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")))
        idleUntil { viewModel.apps.value?.map { it.appName } == listOf("Mail", "Notes") }

        ExampleApps.uninstall(app, "com.example.mail")
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.mail")))
        idleUntil { viewModel.apps.value?.map { it.appName } == listOf("Notes") }
        // Once the list has reloaded, the dirty flag must be back to false.
        assertTrue(!Preferences.APPS_DIRTY.valueAsBoolean)
    }
}
