/*
 * Drives AboutActivity under Robolectric: it checks the version text, then clicks the two buttons
 * and reads each started intent from the application's shadow. The licences intent is then used to
 * build OpenSourceLicencesActivity, whose WebView must have loaded the licences page. tearDown
 * stops Koin after the test.
 */
package com.alvirel.dumblauncher.app

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.alvirel.dumblauncher.App
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.app.changelogs.ChangelogsActivity
import com.alvirel.dumblauncher.app.pref.OpenSourceLicencesActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    private val app = ApplicationProvider.getApplicationContext<App>()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aboutShowsTheVersionAndOpensChangelogsAndLicences() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().visible().get()
        // The version text must read 2.14.1.
        assertEquals("2.14.1", about.requireViewById<TextView>(R.id.tv_version).text)

        about.requireViewById<View>(R.id.btn_changelogs).performClick()
        // nextStartedActivity removes the intent it returns, so the next read sees only the
        // licences intent.
        assertEquals(ChangelogsActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        about.requireViewById<View>(R.id.btn_open_source).performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(OpenSourceLicencesActivity::class.java.name, intent.component!!.className)
        // Building the activity from the captured intent starts the licences screen the same way
        // the click would have.
        val licences = Robolectric.buildActivity(OpenSourceLicencesActivity::class.java, intent).setup().get()
        assertEquals("https://app-docs.example/licenses.html",
            shadowOf(licences.requireViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }
}
