package com.zenveto.kog

/**
 * Binds a name to one Kog, and keeps that Kog even after Kog.configure replaces the shared
 * instance.
 */
class Tag(private val tag: String, private val kog: Kog) {
    /**
     * log with log level
     * @param level it's from android.util.log
     * @param msg printing msg
     */
    fun log(level: Int, msg: String) = kog.log(level, tag, msg)
    /**
     * log with log level
     * @param level it's from android.util.log
     * @param obj printing obj, converted to string
     */
    fun log(level: Int, obj: Any) = kog.log(level, tag, obj)
    fun d(msg: String) = log(KogLevel.debug, msg)
    fun e(msg: String) = log(KogLevel.error, msg)
    fun i(msg: String) = log(KogLevel.info, msg)
    fun v(msg: String) = log(KogLevel.verbose, msg)
    fun a(msg: String) = log(KogLevel.assert, msg)
    fun w(msg: String) = log(KogLevel.warn, msg)
}
