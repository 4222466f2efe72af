/*
 * Room type converters that store a NotificationInfo column as a blob using Java object
 * serialization and read it back.
 */
package com.alvirel.dumblauncher.db

import androidx.room.TypeConverter
import com.alvirel.dumblauncher.notification.NotificationInfo
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class NotificationConverters {
    @TypeConverter
    fun notificationToBytes(notification: NotificationInfo): ByteArray {
        val byteArrayOutputStream = ByteArrayOutputStream()
        // writeObject throws NotSerializableException unless NotificationInfo and its fields are
        // Serializable.
        val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
        objectOutputStream.writeObject(notification)
        return byteArrayOutputStream.toByteArray()
    }

    @TypeConverter
    fun fromBytes(bytes: ByteArray): NotificationInfo {
        val byteArrayInputStream: InputStream = ByteArrayInputStream(bytes)
        val objectInputStream = ObjectInputStream(byteArrayInputStream)
        // The cast throws ClassCastException if the bytes hold another type.
        return objectInputStream.readObject() as NotificationInfo
    }
}
