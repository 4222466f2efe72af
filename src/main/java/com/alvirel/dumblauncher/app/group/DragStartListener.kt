/*
 * Starts a system drag when an app view is long-pressed, carrying its AppEntity package name in a
 * plain-text clip labelled "AppEntity", and consumes the press.
 */
package com.alvirel.dumblauncher.app.group

import android.content.ClipData
import android.view.View
import androidx.core.view.ViewCompat
import com.alvirel.dumblauncher.db.AppEntity

object DragStartListener : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        ViewCompat.startDragAndDrop(
            view,
            ClipData.newPlainText("AppEntity", (view.tag as AppEntity).pkgName),
            View.DragShadowBuilder(view),
            null,
            0
        )
        return true
    }
}
