/*
 * Immutable theme record with id, name, version, description, icon string, Colors, status bar
 * string and its Resources.
 */
package com.alvirel.dumblauncher.app.theme

data class Theme(val id: Int, val name: String, val version: Int, val description: String, val icon: String,
                 val colors: Colors, val statusBar: String,
                 val resources: Resources)
