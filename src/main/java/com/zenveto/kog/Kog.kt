/*
 * Small logging front end in which a single shared instance, set by configure, receives every
 * static call, and Tag objects are cached per tag and forward to their Kog. A message reaches the
 * configured implementation only when every should predicate accepts it and its tag is allowlisted
 * or not blocklisted. Objects are turned into strings by each registered converter whose class
 * matches.
 */
package com.zenveto.kog

class Kog(private val configure: Configure) {
    companion object {
        /**
         * Must be set through configure or default before any static call; otherwise access throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var instance: Kog

        fun tag(tag: String): Tag {
            val kog = instance
            return kog.tags[tag] ?: Tag(tag, instance).also { kog.tags[tag] = it }
        }

        /**
         * Builds a separate instance without replacing the shared one.
         */
        fun new(init: Configure.Builder.() -> Unit): Kog = Kog(Configure.Builder().apply(init).build())

        @Synchronized
        fun configure(init: Configure.Builder.() -> Unit) {
            instance = Kog(Configure.Builder().apply(init).build())
        }

        fun default() = configure { default() }
        
        fun d(tag: String, msg: String) = log(KogLevel.debug, tag, msg)
        fun e(tag: String, msg: String) = log(KogLevel.error, tag, msg)
        fun i(tag: String, msg: String) = log(KogLevel.info, tag, msg)
        fun v(tag: String, msg: String) = log(KogLevel.verbose, tag, msg)
        fun a(tag: String, msg: String) = log(KogLevel.assert, tag, msg)
        fun w(tag: String, msg: String) = log(KogLevel.warn, tag, msg)

        fun log(level: Int, tag: String, msg: String) = instance.log(level, tag, msg)
        fun log(level: Int, tag: String, obj: Any) = instance.log(level, tag, obj)
    }
    private val tags = mutableMapOf<String, Tag>()

    fun tag(tag: String) = tags[tag] ?: Tag(tag, this).also { tags[tag] = it }

    /**
     * log method
     * @param level the msg log leve int
     * @param tag log tag
     * @param msg printing msg
     */
    fun log(level: Int, tag: String, msg: String) {
        if (configure.shoulds.all { it.invoke(level, tag, msg) }) {
            if (configure.allowlist.contains(tag)) {
                configure.implementation(level, tag, msg)
            }
            else if (!configure.blocklist.contains(tag)) {
                configure.implementation(level, tag, msg)
            }
        }
    }

    /**
     * @param level the msg log leve int
     * @param tag log tag
     * @param obj printing obj will convert to string
     */
    fun log(level: Int, tag: String, obj: Any) {
        // Each matching converter logs once, so an object matching two registered classes logs
        // twice, and one with no match logs nothing.
        configure.converts.forEach { (clazz, convert) ->
            if (clazz.isAssignableFrom(obj.javaClass)) {
                log(level, tag, convert(obj))
            }
        }
    }

}
