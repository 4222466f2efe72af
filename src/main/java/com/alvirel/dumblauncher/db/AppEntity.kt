/*
 * Room entity for one launchable activity, keyed by a "package|class" string, with the favoured,
 * hidden and badge flags stored as ints. The companion builds entries from the activity list for
 * the current user. Transient fields hold runtime-only icon, color and status. Sync code uses key,
 * toMap and compareTo, and the network layer uses toDTO and fromDTO.
 */
package com.alvirel.dumblauncher.db

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.LauncherActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Process
import android.provider.Settings
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.android.launcher3.icons.BitmapInfo
import com.alvirel.dumblauncher.app
import com.alvirel.dumblauncher.db.sync.Syncable
import com.alvirel.dumblauncher.network.dto.AppPostRequestDTO
import com.alvirel.dumblauncher.network.dto.AppResponseDTO
import java.io.Serializable
import java.util.Date
import kotlin.jvm.Transient
import org.koin.core.KoinComponent

@Entity(tableName = "applications")
data class AppEntity(
        @PrimaryKey
        @ColumnInfo(name = "id")
        var pkgName: String,
        @ColumnInfo(name = "app_name")
        var appName: String,
        var iconPath: String = "",
        var favoured: Int = 0,
        var hidden: Int = 0,
        var badge: Int = 0
) : Serializable, Syncable, KoinComponent {

    /**
     * Gives an all-default instance that fromDTO can fill in afterwards.
     */
    constructor() : this("", "", "", 0, 0, 0)

    companion object {
        // Keeps the activity of pkg whose class name equals cls, and returns null when no activity
        // matches.
        fun fromComponent(pkg: String, cls: String): AppEntity? {
            val apps = app.la.getActivityList(pkg, Process.myUserHandle())
            return apps.find { it.componentName.className == cls }?.let {
                AppEntity("$pkg|$cls", it.label.toString(), "", 0, 0, 0)
            }
        }

        fun fromLauncherActivityInfo(info: LauncherActivityInfo): AppEntity {
            return with (info) {
                AppEntity("${componentName.packageName}|${componentName.className}", label.toString(), "", 0, 0, 0)
            }
        }
    }

    /**
     * The sync key is the full "package|class" string, so two activities of one package are
     * separate records.
     */
    override val key: String
        get() = pkgName

    @Transient
    var color: Int = 0

    // pkgName is stored as "package|class"
    val pkg: String
        get() = pkgName.split("|")[0]

    /**
     * Needs a '|' in pkgName: for "com.example|com.example.Main", pkg is "com.example" and cls is
     * "com.example.Main".
     */
    val cls: String
        get() = pkgName.split("|")[1]

    @Transient
    override var timestamp: Date? = null

    @Transient
    var status = -1

    @Transient
    var icon: Bitmap? = null

    @Transient
    var contentDescription: CharSequence = ""

    /**
     * Uses only the package part, so every activity of one package opens the same settings screen.
     */
    fun info(context: Context) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.parse("package:$pkg")
        intent.data = uri
        context.startActivity(intent)
    }

    fun toComponent(): ComponentName {
        return ComponentName(pkg, cls)
    }

    fun applyFrom(info: BitmapInfo) {
        icon = info.icon
        color = info.color
    }

    /**
     * Sends only the persisted columns, not icon, color, status or timestamp.
     */
    override fun toMap() = mapOf(
            "pkgName" to pkgName,
            "appName" to appName,
            "iconPath" to iconPath,
            "favoured" to favoured,
            "badge" to badge,
            "hidden" to hidden
    )

    @Transient
    override val type = TYPE_APP

    override fun compareTo(other: Syncable): Int {
        // Any other Syncable type throws. The case-sensitive String order puts "Zoo" before
        // "apple".
        if (other !is AppEntity) throw IllegalArgumentException()
        return appName.compareTo(other.appName)
    }

    fun toDTO(): AppPostRequestDTO {
        return AppPostRequestDTO(pkgName, appName, favoured, hidden, badge)
    }

    /**
     * Overwrites this instance in place and keeps iconPath. A new pkgName also changes the primary
     * key.
     */
    fun fromDTO(dto: AppResponseDTO): AppEntity {
        this.pkgName = dto.pkgName
        this.appName = dto.appName
        this.favoured = dto.favoured
        this.hidden = dto.hidden
        this.badge = dto.badge
        return this
    }
}
