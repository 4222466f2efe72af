package com.alvirel.dumblauncher

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import backend.StandInBackend
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command (see README): Robolectric is the host. The Application named in the manifest
 * is created as Android creates it, then the activity named by -Dactivity (by default the one that
 * answers HOME) is started through its intent and driven to resumed; the visible texts of its view
 * tree are printed and a PNG of its window is saved under target/. Example apps are installed
 * first, and the backend stand-in (stubs/backend) runs on 127.0.0.1 with api.host pointing at it;
 * with -Duser=NAME that user is registered there and signed in before the activity starts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp") // a phone-sized screen
class Start {

    @Test
    fun start() {
        val backend = StandInBackend()
        backend.start()
        System.setProperty("api.host", backend.baseUrl)
        println("Stand-in backend at ${backend.baseUrl}")
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        ExampleApps.installAll(context)
        System.getProperty("user")?.let { signIn(it); println("Signed in as $it") }
        val pkg = context.packageName
        val name = System.getProperty("activity").orEmpty()
        val intent = if (name.isEmpty()) {
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(pkg)
        } else {
            Intent(Intent.ACTION_MAIN).setClassName(pkg, if (name.startsWith(".")) pkg + name else name)
        }
        val component = intent.component
            ?: context.packageManager.resolveActivity(intent, 0)!!.activityInfo.let {
                intent.setClassName(it.packageName, it.name).component!!
            }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(component.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().visible().get()
        println("Started ${component.className}")
        // A few seconds of the app's own time, for its background loading and animations.
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }

        val root = activity.window.decorView
        texts(root).forEach { println("  text: $it") }
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/start-${type.simpleName}.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Window: ${png.absolutePath}")
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
