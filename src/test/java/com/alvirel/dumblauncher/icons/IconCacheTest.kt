package com.alvirel.dumblauncher.icons

import android.app.Application
import android.content.ComponentName
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.os.HandlerThread
import android.os.Looper
import android.os.Process
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.alvirel.dumblauncher.AppDatabase
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.db.AppEntity
import com.google.gson.Gson
import com.zenveto.kog.Kog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IconCacheTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val component = ComponentName("com.example.mail", "com.example.mail.Inbox")
    private lateinit var db: AppDatabase
    private lateinit var thread: HandlerThread
    private lateinit var appIcons: AppIcons

    @Before
    fun setUp() {
        Kog.default()
        val app = ApplicationInfo().apply {
            packageName = component.packageName
            icon = android.R.drawable.ic_dialog_email
        }
        val activity = ActivityInfo().apply {
            packageName = component.packageName
            name = component.className
            applicationInfo = app
        }
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = component.packageName
            applicationInfo = app
            activities = arrayOf(activity)
            lastUpdateTime = 1000L
        })
        db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
        thread = HandlerThread("icons").apply { start() }
        appIcons = AppIcons(context, db, Gson())
        appIcons.iconCache = IconCache(context, appIcons, thread)
    }

    @After
    fun tearDown() {
        thread.quitSafely()
        db.close()
    }

    /** Asks AppIcons for the icon and waits for the callback on the main thread. */
    private fun load(): AppEntity {
        var result: AppEntity? = null
        appIcons.get(AppEntity("${component.packageName}|${component.className}", "Mail")) { result = it }
        shadowOf(thread.looper).idle()
        shadowOf(Looper.getMainLooper()).idle()
        return result!!
    }

    private fun storedRows(): Long {
        val file = context.getDatabasePath("app_icons")
        val store = SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY)
        return store.use { DatabaseUtils.queryNumEntries(it, "icons") }
    }

    @Test
    fun handsBackTheInstalledAppsIconCachesItAndClears() {
        val first = load()
        val icon = first.icon
        assertNotNull(icon)
        val size = context.resources.getDimensionPixelSize(R.dimen.default_icon_bitmap_size)
        assertEquals(size, icon!!.width)
        assertEquals(size, icon.height)
        assertEquals("Mail", first.appName)
        assertTrue("the icon has opaque pixels", (0 until size).any { icon.getPixel(it, size / 2) ushr 24 != 0 })
        assertFalse(appIcons.iconCache.isDefaultIcon(icon, Process.myUserHandle()))

        assertSame(icon, load().icon)
        assertEquals(1L, storedRows())

        appIcons.iconCache.clear()
        assertEquals(0L, storedRows())
        val again = load().icon
        assertNotSame(icon, again)
        assertTrue(icon.sameAs(again))
    }
}
