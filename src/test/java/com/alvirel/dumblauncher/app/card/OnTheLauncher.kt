/*
 * Base class for launcher UI tests. start opens LauncherActivity through Home with tips on, then
 * waits until every example app label has a tile in the home pager. The helpers find views by
 * their tags: app tiles carry an AppEntity and group tiles a Group. They read the database through
 * the Koin context and find the card shown in the card_more container. Each test stops Koin in
 * tearDown.
 */
package com.alvirel.dumblauncher.app.card

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.alvirel.dumblauncher.App
import com.alvirel.dumblauncher.AppDatabase
import com.alvirel.dumblauncher.ExampleApps
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.app.launcher.Home
import com.alvirel.dumblauncher.app.launcher.LauncherActivity
import com.alvirel.dumblauncher.db.AppEntity
import com.alvirel.dumblauncher.db.Group
import com.alvirel.dumblauncher.idleUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The launcher started through HOME with the example apps, and what the card and group tests look for in it. */
abstract class OnTheLauncher {
    val app = ApplicationProvider.getApplicationContext<App>()
    lateinit var activity: LauncherActivity
    /**
     * The database is looked up on every read, so it always comes from the Koin context that is
     * current at that time.
     */
    val db get() = KoinContextHandler.get().get<AppDatabase>()

    @After
    fun tearDown() = stopKoin()

    /**
     * An app id joins the package and its activity with a bar, as in
     * com.example.mail|com.example.mail.MainActivity.
     */
    fun id(pkg: String) = "$pkg|$pkg.MainActivity"
    /**
     * Throws a null-pointer exception if the app is not stored.
     */
    fun entity(pkg: String) = runBlocking { db.appDao().get(id(pkg))!! }
    fun members(group: String) = runBlocking { db.appGroupDao().getAppGroupsByGroup(group) }.map { it.pkgName }.toSet()
    fun group(name: String) = runBlocking { db.groupDao().getByName(name) }
    /**
     * Lists root and all of its descendants in depth-first order; a null root gives an empty list.
     */
    fun views(root: View?): List<View> = if (root == null) emptyList() else
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
    /**
     * Returns the fragment now in the card_more container, or null when there is none.
     */
    fun card() = activity.supportFragmentManager.findFragmentById(R.id.card_more)
    /**
     * Throws when there is no card, when the card has no view yet, or when no view has that id.
     */
    fun <T : View> cardView(id: Int): T = card()!!.requireView().findViewById<T>(id)!!
    fun appTiles(root: View?) = views(root).filter { it.tag is AppEntity }
    fun appTile(root: View?, label: String) = appTiles(root).first { (it.tag as AppEntity).appName == label }
    fun homeTile(label: String) = appTile(activity.findViewById(R.id.vp_apps), label)
    fun groupTiles(root: View?) = views(root).filter { it.tag is Group }
    fun groupTile(root: View?, name: String) = groupTiles(root).first { (it.tag as Group).name == name }
    /**
     * Each call removes the next started intent, so repeated calls see later starts in order.
     */
    fun started() = shadowOf(app).nextStartedActivity

    fun start() {
        activity = Home.start(tips = true).get()
        // The wait is 30 seconds instead of the default 10 seconds of idleUntil, giving the first
        // load of the grid more time.
        idleUntil(30_000) { appTiles(activity.findViewById(R.id.vp_apps)).map { (it.tag as AppEntity).appName }.containsAll(ExampleApps.labels.values) }
    }

    /** Long-presses the app on the home grid, which opens its detail card. */
    fun openDetail(label: String) {
        homeTile(label).performLongClick()
        // Waits until the card has switched and shows this app's name.
        idleUntil { card() is AppDetailCardFragment && cardView<TextView>(R.id.tv_name).text == label }
    }

    /** Types [text] into the latest Material dialog's input and presses its positive button. */
    fun answerDialog(text: String) {
        // Waits until a Material dialog is showing before it is used.
        idleUntil { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as MaterialDialog).apply {
            inputEditText!!.setText(text)
            getActionButton(DialogAction.POSITIVE).performClick()
        }
    }
}
