/*
 * Lets Room store Date as epoch milliseconds; a null becomes 0, which reads back as the epoch.
 */
package com.alvirel.dumblauncher

import androidx.room.TypeConverter
import java.util.Date

class DateTypeConverters {
    @TypeConverter
    fun fromTimestamp(value: Long?): Date = Date(value ?: 0L)

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long = date?.time ?: 0L
}
