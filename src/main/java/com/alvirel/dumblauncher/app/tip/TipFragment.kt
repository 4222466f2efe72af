/*
 * Base fragment for launcher tips. Each subclass supplies an icon, texts, a preference flag and an
 * action, and onViewCreated binds them into fragment_tip. The button runs the action with the
 * fragment's context. Dismissing writes false to the preference, which TipViewModel checks before
 * it offers that tip again. Both paths then post false to the shared moreOpen.
 */
package com.alvirel.dumblauncher.app.tip

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.app.launcher.LauncherViewModel
import com.alvirel.dumblauncher.data.Preferences
import com.alvirel.dumblauncher.databinding.FragmentTipBinding
import org.koin.android.viewmodel.ext.android.sharedViewModel

abstract class TipFragment(
    val icon: Int,
    val title: String,
    private val description: String,
    private val btnText: String,
    private val preference: Preferences,
    val action: (Context) -> Unit
) : Fragment(R.layout.fragment_tip) {

    /**
     * Scoped to the hosting activity, so the moreOpen change reaches the launcher screen and not a
     * copy local to the fragment.
     */
    val launcherViewModel: LauncherViewModel by sharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = FragmentTipBinding.bind(view)

        binding.ivIcon.setImageResource(icon)
        binding.tvDescription.text = description
        binding.tvTitle.text = title
        binding.btnAction.text = btnText

        binding.btnAction.setOnClickListener {
            action(requireContext())
            launcherViewModel.moreOpen.postValue(false)
        }
        binding.tvDismiss.setOnClickListener {
            preference.setBoolean(false)
            launcherViewModel.moreOpen.postValue(false)
        }
    }
}
