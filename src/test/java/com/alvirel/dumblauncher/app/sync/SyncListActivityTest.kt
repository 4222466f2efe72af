/*
 * Runs SyncListActivity as a signed-in user against the backend from OnTheBackend, with one tab
 * each for apps, groups and search history. setUp installs example apps, loads them into the
 * database through LauncherViewModel, and signs in. Each test seeds the local database and the
 * server through Resources, opens a tab and taps its sync button. It then checks the rows shown,
 * the server's lists, and the syncInfoDao links that pair local keys with remote ids. Results are
 * polled with idleUntil rather than assumed right after a tap.
 */
package com.alvirel.dumblauncher.app.sync

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alvirel.dumblauncher.AppDatabase
import com.alvirel.dumblauncher.ExampleApps
import com.alvirel.dumblauncher.OnTheBackend
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.StrapiAuth
import com.alvirel.dumblauncher.app.launcher.LauncherViewModel
import com.alvirel.dumblauncher.db.AppGroup
import com.alvirel.dumblauncher.db.Group
import com.alvirel.dumblauncher.db.SearchHistory
import com.alvirel.dumblauncher.db.TYPE_APP
import com.alvirel.dumblauncher.db.TYPE_SEARCH
import com.alvirel.dumblauncher.idleUntil
import com.alvirel.dumblauncher.signIn
import com.alvirel.dumblauncher.views.SyncingFloatingActionButton
import com.alvirel.dumblauncher.network.Resources
import com.alvirel.dumblauncher.network.dto.AppPostRequestDTO
import com.alvirel.dumblauncher.network.dto.GroupPostRequestDTO
import com.alvirel.dumblauncher.network.dto.SearchHistoryPostRequestDTO
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The sync screen as a signed-in user runs it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1200dp")
class SyncListActivityTest : OnTheBackend() {
    /**
     * Set in setUp right after startApp, from the current Koin context.
     */
    private lateinit var koin: Koin
    /**
     * These are getters, not stored values: each access asks koin again, so they cannot be used
     * before setUp runs.
     */
    private val db get() = koin.get<AppDatabase>()
    private val res get() = koin.get<Resources>()
    /**
     * An app's key joins the package and activity class with '|', and the database, server and
     * link lookups below all use this form.
     */
    private val mail = "com.example.mail|com.example.mail.MainActivity"
    // Preferences keeps the first test's SharedPreferences for the whole JVM, where a user stored
    // alike would not be seen as a new sign-in: each test signs in under a name of its own.
    private val user = "demo${System.nanoTime() % 100_000}"

    @Before
    fun setUp() {
        // Apps are installed and loaded into the database before sign-in. The wait ends only once
        // StrapiAuth reports this test's user as current.
        val app = startApp()
        koin = KoinContextHandler.get()
        ExampleApps.installAll(app)
        runBlocking {
            LauncherViewModel(koin.get(), koin.get()).loadFromPackageManager()
        }
        signIn(user)
        idleUntil { koin.get<StrapiAuth>().current?.username == user }
    }

    /**
     * Lazy, so the screen is built on the first tab() call, after setUp's sign-in and after
     * whatever the test seeds before that call.
     */
    private val activity by lazy { Robolectric.buildActivity(SyncListActivity::class.java).setup().visible().get() }

    /** Selects the tab and returns its page once shown. */
    private fun tab(index: Int, type: Class<out Fragment>): View {
        activity.findViewById<TabLayout>(R.id.tabbar)!!.getTabAt(index)!!.view.performClick()
        // Waits for a fragment of the given type whose view is shown, then returns the view of the
        // first fragment of that type.
        idleUntil { activity.supportFragmentManager.fragments.any { type.isInstance(it) && it.view?.isShown == true } }
        return activity.supportFragmentManager.fragments.first { type.isInstance(it) }.requireView()
    }

    /** The rows of the page's list, each as its texts joined by " | ". */
    private fun rows(page: View): List<String> = page.findViewById<RecyclerView>(R.id.rv_list)!!.let { rv ->
        (0 until rv.childCount).map { i ->
            val row = rv.getChildAt(i)
            // Missing TextViews are skipped, so a row with only tv_name "Work" and tv_remote "<No
            // remote>" reads "Work | <No remote>". childCount counts only the rows the
            // RecyclerView has laid out. The class's h1200dp qualifier gives a screen 1200dp tall.
            listOf(R.id.tv_name, R.id.tv_timestamp, R.id.tv_local, R.id.tv_remote)
                .mapNotNull { row.findViewById<TextView>(it)?.text }.joinToString(" | ")
        }
    }

    // SyncInfoDao's plain calls are kept off the main thread, as the app does.
    private fun links(type: Int) = runBlocking(Dispatchers.IO) { db.syncInfoDao().listByType(type) }
    private fun link(key: String) = runBlocking(Dispatchers.IO) { db.syncInfoDao().getByKeyAndType(key, TYPE_APP)!! }

    /** Taps the page's sync button once the last sync has ended: the button ignores taps while syncing. */
    private fun sync(page: View) = page.findViewById<SyncingFloatingActionButton>(R.id.btn_sync)!!.let { button ->
        idleUntil { !button.syncing }
        button.performClick()
    }

    @Test
    fun tabsListLocalItemsBesideTheServers() {
        runBlocking {
            db.groupDao().insert(Group("Work"))
            res.groupService.post(GroupPostRequestDTO("Games", 0, 0))
            db.searchHistoryDao().insert(SearchHistory("mail", 1000))
            res.searchHistoryService.post(SearchHistoryPostRequestDTO("camera", 2000, 0))
        }
        val apps = tab(0, AppsSyncListFragment::class.java)
        // All example apps are listed, and Mail, never synced, shows "Not synced" beside its name.
        idleUntil { rows(apps).size == ExampleApps.labels.size }
        assertTrue(rows(apps).toString(), "Mail | Not synced" in rows(apps))

        val groups = tab(1, GroupsSyncListFragment::class.java)
        idleUntil { rows(groups).size == 2 }
        // Rows are sorted because their order is not part of the check. A local-only item shows
        // "<No remote>", and a server-only item shows "<No local>" in the other column.
        assertEquals(listOf("<No local> | Games", "Work | <No remote>"), rows(groups).sorted())

        val histories = tab(2, SearchHistorySyncFragment::class.java)
        idleUntil { rows(histories).size == 2 }
        assertEquals(listOf("<No local> | camera", "mail | <No remote>"), rows(histories).sorted())
    }

    @Test
    fun appsSyncCreatesUnknownAppsTakesKnownOnesAndShowsThemSynced() {
        runBlocking { res.appService.post(AppPostRequestDTO(mail, "Mail", 1, 0, 0)) }
        val apps = tab(0, AppsSyncListFragment::class.java)
        idleUntil { rows(apps).size == ExampleApps.labels.size }
        sync(apps)
        // The row count and every row's "Synced at" text must hold in the same poll.
        idleUntil { rows(apps).size == ExampleApps.labels.size && rows(apps).all { "Synced at" in it } }

        val remote = runBlocking { res.appService.list(emptyMap()).body()!! }
        // There is one server entry per example app, so Mail, already on the server, was not
        // posted a second time.
        assertEquals(ExampleApps.labels.size, remote.size)
        // Local Mail ends with favoured 1 after taking the server's existing copy.
        assertEquals(1, runBlocking { db.appDao().get(mail)!! }.favoured)
        val linked = links(TYPE_APP)
        // Each server app id appears exactly once among the remote values of the TYPE_APP links,
        // compared as sorted strings.
        assertEquals(remote.map { it.id.toString() }.sorted(), linked.map { it.remote }.sorted())
    }

    @Test
    fun groupsSyncCreatesSendsMembersBringsRemoteOnesAndMakesNoDuplicates() {
        runBlocking {
            db.groupDao().insert(Group("Work"))
            db.appGroupDao().insert(AppGroup(mail, "Work"))
            res.groupService.post(GroupPostRequestDTO("Games", 0, 0))
        }
        val apps = tab(0, AppsSyncListFragment::class.java)
        idleUntil { rows(apps).size == ExampleApps.labels.size }
        sync(apps)
        // All apps are synced and linked before the groups tab is opened.
        idleUntil { links(TYPE_APP).size == ExampleApps.labels.size }

        val groups = tab(1, GroupsSyncListFragment::class.java)
        idleUntil { rows(groups).size == 2 }
        // Syncing twice must give the same result: after the second run, each side still holds one
        // Games and one Work, paired in a single row each.
        repeat(2) {
            sync(groups)
            idleUntil { rows(groups).sorted() == listOf("Games | Games", "Work | Work") }
        }
        val remote = runBlocking { res.groupService.list(emptyMap()).body()!! }
        assertEquals(listOf("Games", "Work"), remote.map { it.name }.sorted())
        assertEquals(listOf("Games", "Work"), runBlocking { db.groupDao().list() }.map { it.name }.sorted())
        val work = remote.first { it.name == "Work" }.id
        val mailRemote = runBlocking { res.appService.list(emptyMap()).body()!! }.first { it.pkgName == mail }
        // Mail's membership in local Work reaches the server as exactly Work's remote id.
        assertEquals(listOf(work), mailRemote.groups.map { it.id })
    }

    @Test
    fun searchHistorySyncSendsTheHistoryStoresTheServersCopiesAndLinksEach() {
        runBlocking {
            db.searchHistoryDao().insert(SearchHistory("mail", 1000))
            db.searchHistoryDao().insert(SearchHistory("notes", 3000))
            res.searchHistoryService.post(SearchHistoryPostRequestDTO("mail", 5000, 0))
        }
        val histories = tab(2, SearchHistorySyncFragment::class.java)
        idleUntil { "notes | <No remote>" in rows(histories) }
        sync(histories)
        idleUntil { rows(histories).sorted() == listOf("mail | mail", "notes | notes") }

        val remote = runBlocking { res.searchHistoryService.list(emptyMap()).body()!! }
        // Local "mail" was last used at 1000 and the server's copy at 5000. After the sync, the
        // local record holds 5000, the later of the two.
        assertEquals(5000L, runBlocking { db.searchHistoryDao().get("mail")!! }.lastUseTimestamp)
        val linked = links(TYPE_SEARCH)
        // Each text must be linked to the server id of its own copy, compared after sorting by
        // text.
        assertEquals(remote.map { it.text to it.id.toString() }.sortedBy { it.first },
            linked.map { it.key to it.remote }.sortedBy { it.first })
    }

    @Test
    fun anAppMarkedTwiceAfterSyncIsPushedByTheNextSync() {
        val apps = tab(0, AppsSyncListFragment::class.java)
        idleUntil { rows(apps).size == ExampleApps.labels.size }
        sync(apps)
        idleUntil { links(TYPE_APP).size == ExampleApps.labels.size }

        runBlocking {
            val app = db.appDao().get(mail)!!.apply { favoured = 1 }
            db.appDao().update(app)
            app.dirty(db, Gson())
            app.dirty(db, Gson())
        }
        // After marking, the link's timestamp is 0. Marking twice must still leave a single link
        // per app, which the final check confirms.
        assertEquals(0L, link(mail).timestamp.time)
        sync(apps)
        // A timestamp above 0 shows the push has run, and the server's Mail then has favoured 1.
        idleUntil { link(mail).timestamp.time > 0 }
        val remote = runBlocking { res.appService.list(emptyMap()).body()!! }.first { it.pkgName == mail }
        assertEquals(1, remote.favoured)
        assertEquals(ExampleApps.labels.size, links(TYPE_APP).size)
    }
}
