/*
 * Shows the shared groups list as a two-column grid in a dialog and hands the tapped group to
 * onGroupSelected before closing. sharedViewModel makes this the same GroupsCardViewModel the host
 * uses, so each new groups value rebuilds the adapter, layout manager and click listener here.
 */
package com.alvirel.dumblauncher.app.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.databinding.DialogSelectGroupBinding
import com.alvirel.dumblauncher.db.Group
import org.koin.android.viewmodel.ext.android.sharedViewModel

class SelectGroupDialogFragment : DialogFragment() {
    private lateinit var binding: DialogSelectGroupBinding
    private val groupsCardViewModel: GroupsCardViewModel by sharedViewModel()
    /**
     * Set by the caller; cleared in onDestroy so the dialog stops holding the callback.
     */
    var onGroupSelected: ((group: Group) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_select_group, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = DialogSelectGroupBinding.bind(view)
        // Get groups and observe them
        groupsCardViewModel.groups.observe(this) { groups ->
            val adapter = GroupsAdapter(groups)
            binding.rvGroups.adapter = adapter
            binding.rvGroups.layoutManager = GridLayoutManager(requireContext(), 2)
            adapter.onItemClickListener = View.OnClickListener {
                // An item whose tag is null is ignored and the dialog stays open.
                val group = it.tag as Group? ?: return@OnClickListener
                onGroupSelected?.invoke(group)
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        onGroupSelected = null
    }
}
