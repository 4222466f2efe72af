// Stand-in for the app's REST backend (the API behind network/services), not the real server:
// a small JDK HttpServer answering the endpoints the app calls from what it was sent, in memory.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

/**
 * Usage: `val port = StandInBackend().start()`; the app's host is then `http://127.0.0.1:<port>`
 * (no trailing slash, as image urls are host + "/uploads/..."). Call stop() when done.
 */
class StandInBackend {
    private var server: HttpServer? = null
    private lateinit var uploads: File
    lateinit var store: Store
        private set

    /** Called with one line per request when set (main prints them). */
    var log: ((String) -> Unit)? = null

    val baseUrl: String get() = "http://127.0.0.1:${server?.address?.port ?: error("not started")}"

    /** Binds 127.0.0.1 on port (0 = a free one), loads releases and wallpapers from dataFile, returns the port. */
    @JvmOverloads
    fun start(port: Int = 0, dataFile: String = DEFAULT_DATA): Int {
        check(server == null) { "already started" }
        val file = File(dataFile).absoluteFile
        store = Store(JsonParser.parseString(file.readText()).asJsonObject)
        uploads = File(file.parentFile, "uploads")
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        return s.address.port
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(ex: HttpExchange) {
        var status = 200
        try {
            val path = ex.requestURI.rawPath.split('/').filter { it.isNotEmpty() }
                .map { URLDecoder.decode(it.replace("+", "%2B"), "UTF-8") }
            if (ex.requestMethod == "GET" && path.size == 2 && path[0] == "uploads") return sendFile(ex, path[1])
            val query = (ex.requestURI.rawQuery ?: "").split('&').filter { it.isNotEmpty() }.associate {
                val kv = it.split('=', limit = 2)
                URLDecoder.decode(kv[0], "UTF-8") to URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8")
            }
            val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            val body = if (text.isBlank()) null else try {
                JsonParser.parseString(text).asJsonObject
            } catch (e: Exception) {
                throw HttpError(400, "Body is not a JSON object")
            }
            val result = synchronized(store) {
                route(ex.requestMethod, path, query, body, ex.requestHeaders["Authorization"])
            }
            send(ex, 200, result)
        } catch (e: HttpError) {
            status = e.status
            send(ex, status, obj("statusCode" to status, "error" to reason(status), "message" to e.message))
        } catch (e: Exception) {
            status = 500
            send(ex, status, obj("statusCode" to status, "error" to reason(status), "message" to e.toString()))
        } finally {
            log?.invoke("${ex.requestMethod} ${ex.requestURI} -> $status")
        }
    }

    private fun route(method: String, p: List<String>, q: Map<String, String>, body: JsonObject?, auth: List<String>?): JsonElement {
        val s = store
        // Numeric ids become {id}; the pkgName after byPkgName becomes {pkg}.
        val shape = p.mapIndexed { i, seg ->
            when {
                i == 2 && p[1] == "byPkgName" -> "{pkg}"
                i == 1 && seg.toLongOrNull() != null -> "{id}"
                else -> seg
            }
        }
        val id = p.getOrNull(1)?.toLongOrNull() ?: 0L
        fun b() = body ?: throw HttpError(400, "A JSON body is required")
        val u by lazy { s.user(auth) }
        return when ("$method /" + shape.joinToString("/")) {
            // Public: a stale token sent along is ignored here.
            "POST /auth/local" -> s.login(b())
            "POST /auth/local/register" -> s.register(b())
            "GET /releases" -> page(s.releases, q)
            "GET /wallpapers" -> page(s.wallpapers, q)
            "GET /wallpapers/{id}" -> s.wallpapers.firstOrNull { it["id"].asString == p[1] } ?: throw HttpError(404, "Not Found")
            "POST /feedbacks" -> s.feedback(try { s.userOrNull(auth) } catch (e: HttpError) { null }, b())
            // Signed-in user's own data.
            "GET /users/me" -> s.me(u)
            "GET /apps" -> page(u.apps.values.map { s.appJson(u, it) }, q)
            "POST /apps" -> s.appJson(u, s.saveApp(u, b()))
            "PUT /apps/batch" -> s.batchApps(u, b())
            "GET /apps/{id}" -> s.appJson(u, s.app(u, id))
            "PUT /apps/{id}" -> s.appJson(u, s.updateApp(u, id, b()))
            "DELETE /apps/{id}" -> s.appJson(u, s.app(u, id)).also { u.apps.remove(id) }
            "GET /apps/byPkgName/{pkg}", "DELETE /apps/byPkgName/{pkg}" -> {
                val a = s.appByPkg(u, p[2]) ?: throw HttpError(404, "Not Found")
                s.appJson(u, a).also { if (method == "DELETE") u.apps.remove(a.id) }
            }
            "GET /app-stats" -> page(u.apps.values.filter { it.stat != null }.map { s.statJson(it) }, q)
            "POST /app-stats" -> s.statJson(s.postStat(u, b()))
            "GET /app-stats/{id}" -> s.statJson(s.statApp(u, id))
            "PUT /app-stats/{id}" -> s.statJson(s.saveStat(s.statApp(u, id), b()))
            "DELETE /app-stats/{id}" -> s.statApp(u, id).let { a -> s.statJson(a).also { a.stat = null } }
            "GET /groups" -> page(u.groups.values.map { s.groupJson(it) }, q)
            "POST /groups" -> s.groupJson(s.saveGroup(u, null, b()))
            "GET /groups/{id}" -> s.groupJson(s.group(u, id))
            "PUT /groups/{id}" -> s.groupJson(s.saveGroup(u, id, b()))
            "PUT /groups/{id}/apps" -> s.groupJson(s.setGroupApps(u, id, b()))
            "DELETE /groups/{id}" -> s.groupJson(s.deleteGroup(u, id))
            "GET /search-histories" -> page(u.histories.values.map { s.historyJson(it) }, q)
            "POST /search-histories" -> s.historyJson(s.saveHistory(u, null, b()))
            "PUT /search-histories/batch" -> s.batchHistories(u, b())
            "GET /search-histories/{id}" -> s.historyJson(s.history(u, id))
            "PUT /search-histories/{id}" -> s.historyJson(s.saveHistory(u, id, b()))
            "DELETE /search-histories/{id}" -> s.historyJson(s.history(u, id)).also { u.histories.remove(id) }
            else -> throw HttpError(404, "Not Found")
        }
    }

    private fun sendFile(ex: HttpExchange, name: String) {
        val f = File(uploads, name)
        if (!name.matches(Regex("[A-Za-z0-9._-]+")) || !f.isFile) throw HttpError(404, "Not Found")
        ex.responseHeaders.set("Content-Type", if (name.endsWith(".png")) "image/png" else "application/octet-stream")
        ex.sendResponseHeaders(200, f.length())
        ex.responseBody.use { out -> f.inputStream().use { it.copyTo(out) } }
    }

    private fun send(ex: HttpExchange, status: Int, json: JsonElement) {
        val bytes = json.toString().toByteArray(Charsets.UTF_8)
        ex.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun reason(status: Int) = when (status) {
        400 -> "Bad Request"; 401 -> "Unauthorized"; 403 -> "Forbidden"; 404 -> "Not Found"; else -> "Internal Server Error"
    }

    companion object {
        const val DEFAULT_DATA = "stubs/backend/data.json"

        /** Args: [port (0 or none = free)] [data.json path]. Prints the base URL, serves until killed. */
        @JvmStatic
        fun main(args: Array<String>) {
            val backend = StandInBackend()
            backend.log = { System.err.println(it) }
            backend.start(args.getOrNull(0)?.toInt() ?: 0, args.getOrNull(1) ?: DEFAULT_DATA)
            println("Stand-in backend (not the real server) listening on ${backend.baseUrl}")
        }
    }
}

/** Strapi-style list query: field=value filters, _sort=field[:ASC|DESC][,...], then _start and _limit (default 100, -1 = all). */
internal fun page(items: List<JsonObject>, q: Map<String, String>): JsonArray {
    // Filters match only by exact string equality of a field; a Strapi server also reads suffixes
    // such as _contains, _ne or _gt as operators, whereas here a key like name_contains names a
    // field no item has, so it leaves the list empty.
    var list = items.filter { o ->
        q.filterKeys { !it.startsWith("_") }.all { (k, v) -> o.get(k)?.let { it.isJsonPrimitive && it.asString == v } == true }
    }
    q["_sort"]?.split(',')?.filter { it.isNotBlank() }?.reversed()?.forEach { spec ->
        val field = spec.substringBefore(':').trim()
        val c = Comparator<JsonObject> { a, b -> compareJson(a.get(field), b.get(field)) }
        list = list.sortedWith(if (spec.substringAfter(':', "ASC").trim().equals("DESC", true)) c.reversed() else c)
    }
    val start = q["_start"]?.toIntOrNull()?.coerceAtLeast(0) ?: 0
    val limit = q["_limit"]?.toIntOrNull() ?: 100
    return arr(list.drop(start).let { if (limit < 0) it else it.take(limit) })
}

/** Missing and null first; numbers (or numeric strings) by value; ISO dates compare as strings. */
private fun compareJson(a: JsonElement?, b: JsonElement?): Int {
    val x = a?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive
    val y = b?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive
    if (x == null || y == null) return compareValues(x != null, y != null)
    val nx = x.asString.toDoubleOrNull(); val ny = y.asString.toDoubleOrNull()
    return when {
        nx != null && ny != null -> nx.compareTo(ny)
        x.isBoolean && y.isBoolean -> x.asBoolean.compareTo(y.asBoolean)
        else -> x.asString.compareTo(y.asString)
    }
}
