/*
 * Room row recording one placed widget: its appWidgetId, its position in the ordering and its
 * width.
 */
package com.alvirel.dumblauncher.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "app_widget")
data class AppWidget(
        @PrimaryKey(autoGenerate = true)
        var id: Int,
        @ColumnInfo(name = "app_widget_id")
        var appWidgetId: Int,
        var order: Int,
        var width: Int) {
}
