package com.zenveto.kog

/**
 * What a Kog writes and where: every should must accept a line, the allowlist passes a tag past
 * the blocklist, and converts turn logged objects of a class into text.
 */
class Configure(
    val shoulds: Collection<(Int, String, String) -> Boolean>,
    val allowlist: Collection<String>,
    val blocklist: Collection<String>,
    val implementation: (Int, String, String) -> Unit,
    val converts: Collection<Pair<Class<*>, (Any) -> String>>
) {
    class Builder {
        private val shoulds = mutableListOf<(Int, String, String) -> Boolean>()
        private val allowlist = mutableListOf<String>()
        private val blocklist = mutableListOf<String>()
        private val converts = mutableListOf<Pair<Class<*>, (Any) -> String>>()

        /** Writes nothing until an implementation is given. */
        private var implementation: (Int, String, String) -> Unit = { _, _, _ -> }

        fun implementation(implementation: (Int, String, String) -> Unit) {
            this.implementation = implementation
        }

        fun should(should: (level: Int, tag: String, msg: String) -> Boolean) {
            shoulds += should
        }

        fun allowlist(vararg tags: String) {
            allowlist += tags
        }

        fun blocklist(vararg tags: String) {
            blocklist += tags
        }

        @Suppress("UNCHECKED_CAST")
        fun <T> convert(clazz: Class<T>, convert: (T) -> String) {
            converts += clazz to convert as (Any) -> String
        }

        /** Logcat, every line accepted. */
        fun default() {
            implementation(AndroidLogcatImpl)
            should { _, _, _ -> true }
        }

        fun build() = Configure(shoulds, allowlist, blocklist, implementation, converts)
    }
}
