/*
 * Shows a set of apps, given as package-name strings in the fragment arguments, as a three-column
 * grid with a title, and runs an overridable action on them when OK is tapped. onViewCreated reads
 * "title" and "list", then in a coroutine on the fragment's lifecycle scope looks each package up
 * in the app database before filling the grid and wiring OK. Cancel only dismisses. Subclasses
 * supply the action by overriding doAction.
 */
package com.alvirel.dumblauncher.app.group

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.alvirel.dumblauncher.AppDatabase
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.app.launcher.ColorAppGridAdapter
import com.alvirel.dumblauncher.app.launcher.LauncherViewModel
import com.alvirel.dumblauncher.databinding.DialogBatchActionConfirmBinding
import com.alvirel.dumblauncher.db.AppEntity
import com.alvirel.dumblauncher.icons.AppIcons
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.sharedViewModel

open class BatchActionConfirmDialogFragment : DialogFragment() {
    // region components
    val appDatabase by inject<AppDatabase>()
    val appIcons by inject<AppIcons>()

    val launcherViewModel:LauncherViewModel by sharedViewModel()
    // endregion


    private lateinit var binding: DialogBatchActionConfirmBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_batch_action_confirm, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = DialogBatchActionConfirmBinding.bind(view)

        arguments?.let {
            // The "title" argument must be present and a String, or this cast throws.
            binding.tvTitle.text = it.get("title") as String

            lifecycleScope.launch {
                // Without a "list" array the coroutine ends here, so the grid stays empty and OK
                // gets no listener.
                val pkgs = it.getStringArray("list")?: return@launch

                // Resolve each package name to its stored app, skipping unknown ones
                val apps = pkgs.mapNotNull {
                    appDatabase.appDao().get(it)
                }

                with(binding.rvApps) {
                    adapter = ColorAppGridAdapter(apps, appIcons, Color.BLACK)

                    // Three apps per row, so for example seven apps fill three rows.
                    layoutManager = GridLayoutManager(requireContext(), 3)
                }

                // OK is wired only after every lookup has finished, so a tap before then does
                // nothing and doAction always gets the resolved list.
                binding.btnOk.setOnClickListener {
                    doAction(apps)
                }
            }
        }

        binding.btnCancel.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Hook run on OK with the resolved apps; the base version does nothing.
     */
    open fun doAction(apps: List<AppEntity>) {

    }
}
