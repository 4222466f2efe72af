package com.alvirel.dumblauncher.app.launcher

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.alvirel.dumblauncher.App
import com.alvirel.dumblauncher.ExampleApps
import com.alvirel.dumblauncher.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {

    @After
    fun tearDown() = stopKoin()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun homeOpensTheLauncherWithTheInstalledApps() {
        val app = ApplicationProvider.getApplicationContext<App>()
        ExampleApps.installAll(app)
        val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(home, 0)!!.activityInfo
        assertEquals(LauncherActivity::class.java.name, info.name)

        val activity = Robolectric.buildActivity(LauncherActivity::class.java, home).setup().visible().get()
        idleUntil { texts(activity.window.decorView).containsAll(ExampleApps.labels.values) }
    }
}
