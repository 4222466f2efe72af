/*
 * Tests AppIcons against one installed example app, Mail. One test launches it twice and checks
 * the started component, a launch count going from 1 to 2, a last-launch time that never goes
 * back, and a sync row whose timestamp is zero. The other loads the icon through the asynchronous
 * get. It checks the icon's width against the default icon dimension, that a second get gives the
 * very same bitmap, and that after clear a new bitmap with equal pixels is built.
 */
package com.alvirel.dumblauncher.icons

import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.alvirel.dumblauncher.App
import com.alvirel.dumblauncher.AppDatabase
import com.alvirel.dumblauncher.ExampleApps
import com.alvirel.dumblauncher.db.AppEntity
import com.alvirel.dumblauncher.idleUntil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class AppIconsTest {
    private val app = ApplicationProvider.getApplicationContext<App>()
    private val component = ExampleApps.install(app, "com.example.mail", "Mail")
    /**
     * The entity's key joins package and class name with "|".
     */
    private val entity = AppEntity("${component.packageName}|${component.className}", "Mail")
    private val appIcons = KoinContextHandler.get().get<AppIcons>()
    private val db = KoinContextHandler.get().get<AppDatabase>()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun launchStartsTheAppAndRecordsEveryLaunch() {
        appIcons.launch(entity, View(app))
        assertEquals(component, shadowOf(app).nextStartedActivity.component)
        val first = runBlocking { db.appStatsDao().getByPkgName(entity.pkgName) }!!
        assertEquals(1, first.launchCount)

        appIcons.launch(entity, View(app))
        val second = runBlocking { db.appStatsDao().getByPkgName(entity.pkgName) }!!
        assertEquals(2, second.launchCount)
        assertTrue(second.lastLaunchTimestamp >= first.lastLaunchTimestamp)
        // Marked for the next sync.
        val sync = runBlocking(Dispatchers.IO) { db.syncInfoDao().getByKeyAndType(second.key, second.type) }
        // The stats row's key and type locate its sync entry, whose time must be epoch 0.
        assertEquals(0L, sync!!.timestamp!!.time)
    }

    /**
     * get answers through a callback; passing a copy means whatever get sets on its argument never
     * reaches the shared entity, and the loop polls until the callback has run.
     */
    private fun load(): AppEntity {
        var loaded: AppEntity? = null
        appIcons.get(entity.copy()) { loaded = it }
        idleUntil { loaded != null }
        return loaded!!
    }

    @Test
    fun getHandsBackTheCachedIconUntilCleared() {
        // Reading iconCache throws until it is set up, so runCatching polls for it before the
        // first get.
        idleUntil { runCatching { appIcons.iconCache }.isSuccess }
        val icon = load().icon!!
        assertEquals(app.resources.getDimensionPixelSize(com.alvirel.dumblauncher.R.dimen.default_icon_bitmap_size), icon.width)
        // assertSame checks identity: the second get must return the cached Bitmap object itself.
        assertSame(icon, load().icon)

        appIcons.clear()
        val again = load().icon!!
        assertNotSame(icon, again)
        // After clear the icon is built anew, so it is a different object, yet sameAs finds the
        // same pixels.
        assertTrue(icon.sameAs(again))
    }
}
