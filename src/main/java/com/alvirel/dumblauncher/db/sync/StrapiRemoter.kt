/*
 * Base remoter holding a service and turning D objects into T through convert.
 */
package com.alvirel.dumblauncher.db.sync

abstract class StrapiRemoter<T: Syncable, D, S>(val service: S, private val dto: Class<D>, private val clz: Class<T>): IRemoter<T> {
    abstract fun convert(d: D) : T
}
