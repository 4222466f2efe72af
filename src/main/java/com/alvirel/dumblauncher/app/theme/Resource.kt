/*
 * Immutable value holding one themed element: type and color strings, plus nullable image, fit and
 * gravity.
 */
package com.alvirel.dumblauncher.app.theme

data class Resource(val type: String, val color: String, val image: String?, val fit: String?, val gravity: String?)
