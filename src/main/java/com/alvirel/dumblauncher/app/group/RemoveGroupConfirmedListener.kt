package com.alvirel.dumblauncher.app.group

import com.alvirel.dumblauncher.db.Group

/**
 * Implemented by the activity that shows RemoveGroupConfirmDialogFragment.
 */
interface RemoveGroupConfirmedListener {
    fun onRemoveGroupConfirmed(group: Group)
}
