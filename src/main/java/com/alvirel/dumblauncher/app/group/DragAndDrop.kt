package com.alvirel.dumblauncher.app.group

import android.content.ClipData
import android.view.View
import androidx.core.view.ViewCompat
import com.alvirel.dumblauncher.db.AppEntity

object DragAndDrop {
    /**
     * Starts dragging the app bound to [v], whose tag must be an AppEntity. The local state is the
     * app paired with its view; the clip, labelled "AppEntity", carries the package name for drop
     * targets that read the clip instead.
     */
    fun dragListener(v: View): Boolean {
        val app = v.tag as AppEntity
        ViewCompat.startDragAndDrop(
            v,
            ClipData.newPlainText("AppEntity", app.pkgName),
            View.DragShadowBuilder(v),
            Pair(app, v),
            0
        )
        // Consuming the long click stops a normal click from also firing.
        return true
    }
}
