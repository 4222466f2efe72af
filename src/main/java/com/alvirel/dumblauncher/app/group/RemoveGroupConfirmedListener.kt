package com.alvirel.dumblauncher.app.group

import com.alvirel.dumblauncher.db.Group
import java.io.Serializable

/**
 * Travels in the arguments of RemoveGroupConfirmDialogFragment, so it must be Serializable.
 */
interface RemoveGroupConfirmedListener : Serializable {
    fun onRemoveGroupConfirmed(group: Group)
}
