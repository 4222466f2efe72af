package com.alvirel.dumblauncher.app.group

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.db.Group

/**
 * Asks before a group is removed. Arguments: "title" (String) and "group" (Group); OK calls the
 * activity, a RemoveGroupConfirmedListener, with the group; Cancel only closes.
 */
class RemoveGroupConfirmDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val group = args.getSerializable("group") as Group
        val listener = requireActivity() as RemoveGroupConfirmedListener
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString("title"))
            .setPositiveButton(R.string.okay) { _, _ -> listener.onRemoveGroupConfirmed(group) }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }
}
