/*
 * Marks vertical alignment values such as valignment; kept in the compiled class, readable at
 * runtime.
 */
package com.alvirel.dumblauncher.app.guide

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.RUNTIME)
annotation class VAlignDef
