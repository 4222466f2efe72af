// Stand-in for the app's REST backend (the API behind network/services), not the real server:
// the in-memory data and rules behind StandInBackend. Nothing is written to disk.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.security.MessageDigest
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** An HTTP error answer: status and message. */
class HttpError(val status: Int, message: String) : RuntimeException(message)

class Stat(val id: Long, var launchCount: Int, var lastLaunchTimestamp: Long, var updated: Date)

class App(val id: Long, var pkgName: String, val created: Date) {
    var appName = ""; var favoured = 0; var hidden = 0; var badge = 0
    var updated = created
    val groups = LinkedHashSet<Long>()
    var stat: Stat? = null
}

class Group(val id: Long, var name: String, var color: Int, var sort: Int, var updated: Date)

class History(val id: Long, var text: String, var lastUseTimestamp: Long, var count: Int, var updated: Date)

class User(val id: Long, val username: String, val email: String, val salt: String, val hash: String) {
    val apps = LinkedHashMap<Long, App>()
    val groups = LinkedHashMap<Long, Group>()
    val histories = LinkedHashMap<Long, History>()
}

class Store(data: JsonObject) {
    val releases: List<JsonObject> = data.getAsJsonArray("releases").map { it.asJsonObject }
    val wallpapers: List<JsonObject> = data.getAsJsonArray("wallpapers").map { it.asJsonObject }
    val users = LinkedHashMap<Long, User>()
    val feedbacks = ArrayList<JsonObject>()
    private val tokens = HashMap<String, Long>()
    private val random = SecureRandom()
    private var lastId = 0L
    private var lastMs = 0L

    private fun nextId() = ++lastId

    /** Now, but always later than the previous stamp, so every change gets a new updated_at. */
    fun now(): Date {
        lastMs = maxOf(System.currentTimeMillis(), lastMs + 1)
        return Date(lastMs)
    }

    // ---- auth ----

    private fun hash(salt: String, password: String) = MessageDigest.getInstance("SHA-256")
        .digest((salt + password).toByteArray()).joinToString("") { "%02x".format(it) }

    private fun randomHex(bytes: Int) = ByteArray(bytes).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    private fun session(user: User): JsonObject {
        // The jwt handed out is 64 random hex characters kept in tokens, not a signed JSON Web
        // Token, so it has no claims or expiry to decode and stays valid only as long as this
        // Store lives.
        val token = randomHex(32)
        tokens[token] = user.id
        return obj("jwt" to token, "user" to obj("id" to user.id, "username" to user.username,
            "email" to user.email, "confirmed" to true, "blocked" to false))
    }

    fun register(b: JsonObject): JsonObject {
        val username = b.str("username").trim(); val email = b.str("email").trim(); val password = b.str("password")
        if (username.length < 3 || !email.contains('@') || password.length < 6)
            throw HttpError(400, "username (3+ chars), email and password (6+ chars) are required")
        if (users.values.any { it.username.equals(username, true) || it.email.equals(email, true) })
            throw HttpError(400, "Email or Username are already taken")
        val salt = randomHex(8)
        val user = User(nextId(), username, email, salt, hash(salt, password))
        users[user.id] = user
        return session(user)
    }

    fun login(b: JsonObject): JsonObject {
        val identifier = b.str("identifier").trim(); val password = b.str("password")
        val user = users.values.firstOrNull { it.username == identifier || it.email.equals(identifier, true) }
        if (user == null || user.hash != hash(user.salt, password)) throw HttpError(400, "Identifier or password invalid")
        return session(user)
    }

    /** The user of a valid "Bearer" token among the Authorization values, null when none is sent. */
    fun userOrNull(authorization: List<String>?): User? {
        val bearer = authorization.orEmpty().firstOrNull { it.startsWith("Bearer ") } ?: return null
        return tokens[bearer.removePrefix("Bearer ").trim()]?.let { users[it] }
            ?: throw HttpError(401, "Invalid token")
    }

    fun user(authorization: List<String>?): User = userOrNull(authorization) ?: throw HttpError(403, "Forbidden")

    fun me(u: User) = obj("id" to u.id, "username" to u.username, "email" to u.email, "confirmed" to true,
        "apps" to arr(u.apps.values.map { appFlat(it) }), "search_histories" to arr(u.histories.values.map { historyJson(it) }))

    // ---- apps and their stats ----

    fun appJson(u: User, a: App) = obj("id" to a.id, "pkgName" to a.pkgName, "appName" to a.appName,
        "favoured" to a.favoured, "hidden" to a.hidden, "badge" to a.badge,
        "groups" to arr(a.groups.mapNotNull { u.groups[it] }.map { groupJson(it) }),
        "app_stat" to a.stat?.let { obj("id" to it.id, "launchCount" to it.launchCount,
            "lastLaunchTimestamp" to it.lastLaunchTimestamp, "app" to a.id) },
        "updated_at" to iso(a.updated), "created_at" to iso(a.created))

    private fun appFlat(a: App) = obj("id" to a.id, "pkgName" to a.pkgName, "appName" to a.appName,
        "favoured" to a.favoured, "hidden" to a.hidden, "badge" to a.badge,
        "groups" to arr(a.groups.toList()), "app_stat" to a.stat?.id)

    fun app(u: User, id: Long) = u.apps[id] ?: throw HttpError(404, "Not Found")

    fun appByPkg(u: User, pkgName: String) = u.apps.values.firstOrNull { it.pkgName == pkgName }

    private fun writeApp(a: App, b: JsonObject) {
        a.appName = b.str("appName"); a.favoured = b.int("favoured"); a.hidden = b.int("hidden"); a.badge = b.int("badge")
        a.updated = now()
    }

    /** Creates the app, with empty stats; a pkgName the user already has updates that app instead. */
    fun saveApp(u: User, b: JsonObject): App {
        val existing = appByPkg(u, b.str("pkgName"))
        if (existing != null) return existing.also { writeApp(it, b) }
        val t = now()
        val a = App(nextId(), b.str("pkgName"), t)
        writeApp(a, b)
        a.updated = t
        a.stat = Stat(nextId(), 0, 0, t)
        u.apps[a.id] = a
        return a
    }

    fun updateApp(u: User, id: Long, b: JsonObject): App {
        val a = app(u, id)
        val other = appByPkg(u, b.str("pkgName"))
        if (other != null && other !== a) throw HttpError(400, "pkgName already used by app ${other.id}")
        a.pkgName = b.str("pkgName")
        writeApp(a, b)
        return a
    }

    /** Known pkgNames answer the server copy, overwritten first when the item is dirty; unknown ones are created. */
    fun batchApps(u: User, b: JsonObject): JsonObject {
        val updated = JsonArray(); val created = JsonArray()
        for (item in b.list("list")) {
            val known = appByPkg(u, item.str("pkgName"))
            if (known == null) created.add(appJson(u, saveApp(u, item)))
            else {
                if (item.has("dirty") && item.get("dirty").asBoolean) writeApp(known, item)
                updated.add(appJson(u, known))
            }
        }
        return obj("updated" to updated, "created" to created)
    }

    fun statJson(a: App) = a.stat!!.let {
        obj("id" to it.id, "launchCount" to it.launchCount, "lastLaunchTimestamp" to it.lastLaunchTimestamp,
            "app" to appFlat(a), "updated_at" to iso(it.updated))
    }

    fun statApp(u: User, id: Long) = u.apps.values.firstOrNull { it.stat?.id == id } ?: throw HttpError(404, "Not Found")

    /** Stats are one per app, found by pkgName: a POST sets the app's stats (creating them if deleted). */
    fun saveStat(app: App, b: JsonObject): App {
        val s = app.stat ?: Stat(nextId(), 0, 0, now()).also { app.stat = it }
        s.launchCount = b.int("launchCount"); s.lastLaunchTimestamp = b.long("lastLaunchTimestamp"); s.updated = now()
        return app
    }

    fun postStat(u: User, b: JsonObject) =
        saveStat(appByPkg(u, b.str("pkgName")) ?: throw HttpError(400, "No app with pkgName ${b.str("pkgName")}"), b)

    // ---- groups ----

    fun groupJson(g: Group) = obj("id" to g.id, "name" to g.name, "color" to g.color, "sort" to g.sort, "updated_at" to iso(g.updated))

    fun group(u: User, id: Long) = u.groups[id] ?: throw HttpError(404, "Not Found")

    /** Group names are unique per user: posting a known name updates that group. */
    fun saveGroup(u: User, id: Long?, b: JsonObject): Group {
        val name = b.str("name")
        val same = u.groups.values.firstOrNull { it.name == name }
        if (id != null && same != null && same.id != id) throw HttpError(400, "Group name already used by group ${same.id}")
        val g = if (id != null) group(u, id) else same ?: Group(nextId(), name, 0, 0, now()).also { u.groups[it.id] = it }
        g.name = name; g.color = b.int("color"); g.sort = b.int("sort"); g.updated = now()
        return g
    }

    /** Sets the group's members to exactly the listed apps the user has; unknown pkgNames are ignored. */
    fun setGroupApps(u: User, id: Long, b: JsonObject): Group {
        val g = group(u, id)
        val names = b.read("pkgNames") { e -> e.asJsonArray.map { it.asString } }.toSet()
        u.apps.values.forEach { if (it.pkgName in names) it.groups.add(g.id) else it.groups.remove(g.id) }
        return g
    }

    fun deleteGroup(u: User, id: Long): Group {
        val g = group(u, id)
        u.groups.remove(id)
        u.apps.values.forEach { it.groups.remove(id) }
        return g
    }

    // ---- search histories ----

    fun historyJson(h: History) = obj("id" to h.id, "text" to h.text, "lastUseTimestamp" to h.lastUseTimestamp,
        "count" to h.count, "updated_at" to iso(h.updated))

    fun history(u: User, id: Long) = u.histories[id] ?: throw HttpError(404, "Not Found")

    /** Texts are unique per user: posting a known text updates that entry. */
    fun saveHistory(u: User, id: Long?, b: JsonObject): History {
        val text = b.str("text")
        val same = u.histories.values.firstOrNull { it.text == text }
        if (id != null && same != null && same.id != id) throw HttpError(400, "Text already used by entry ${same.id}")
        val h = if (id != null) history(u, id) else same ?: History(nextId(), text, 0, 0, now()).also { u.histories[it.id] = it }
        h.text = text; h.lastUseTimestamp = b.long("lastUseTimestamp"); h.count = b.int("count"); h.updated = now()
        return h
    }

    /** Known texts answer the server copy (taking a later lastUseTimestamp); unknown ones are created. */
    fun batchHistories(u: User, b: JsonObject): JsonObject {
        val updating = JsonArray(); val created = JsonArray()
        for (item in b.list("list")) {
            val known = u.histories.values.firstOrNull { it.text == item.str("text") }
            if (known == null) created.add(historyJson(saveHistory(u, null, item)))
            else {
                if (item.long("lastUseTimestamp") > known.lastUseTimestamp) {
                    known.lastUseTimestamp = item.long("lastUseTimestamp"); known.updated = now()
                }
                updating.add(historyJson(known))
            }
        }
        return obj("updating" to updating, "created" to created)
    }

    // ---- feedback ----

    fun feedback(user: User?, b: JsonObject): JsonObject {
        val fields = listOf("email", "topic", "content").map { it to b.str(it).trim() }
        fields.firstOrNull { it.second.isEmpty() }?.let { throw HttpError(400, "${it.first} is required") }
        val f = obj("id" to (feedbacks.size + 1).toString(), *fields.toTypedArray())
        feedbacks.add(f.deepCopy().also { it.addProperty("user", user?.id); it.addProperty("created_at", iso(now())) })
        return f
    }
}

// ---- JSON helpers ----

fun iso(d: Date): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
    .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(d)

internal fun obj(vararg pairs: Pair<String, Any?>) = JsonObject().apply { pairs.forEach { add(it.first, json(it.second)) } }

internal fun arr(items: List<Any?>) = JsonArray().apply { items.forEach { add(json(it)) } }

private fun json(v: Any?): JsonElement = when (v) {
    null -> JsonNull.INSTANCE
    is JsonElement -> v
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    else -> JsonPrimitive(v.toString())
}

private fun JsonObject.field(k: String): JsonElement =
    get(k)?.takeUnless { it.isJsonNull } ?: throw HttpError(400, "$k is required")

private inline fun <T> JsonObject.read(k: String, f: (JsonElement) -> T): T =
    try { f(field(k)) } catch (e: HttpError) { throw e } catch (e: Exception) { throw HttpError(400, "$k is malformed") }

internal fun JsonObject.str(k: String): String = read(k) { if (it.isJsonPrimitive) it.asString else throw IllegalStateException() }
internal fun JsonObject.int(k: String): Int = read(k) { it.asJsonPrimitive.asNumber.toInt() }
internal fun JsonObject.long(k: String): Long = read(k) { it.asJsonPrimitive.asNumber.toLong() }
internal fun JsonObject.list(k: String): List<JsonObject> = read(k) { e -> e.asJsonArray.map { it.asJsonObject } }
