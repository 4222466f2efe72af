package com.alvirel.dumblauncher.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class AppWidget(
        @PrimaryKey
        var id: Int,
        var appWidgetId: Int,
        var order: Int,
        var width: Int) {
}
