/*
 * Shows a confirmation card for uninstalling one app. The app's record comes in as the "app"
 * argument and is pushed into the card ViewModel, whose observer fills the icon, name and package
 * views and wires the buttons. OK opens the system uninstall dialog and closes the shared launcher
 * drawer. On Android O and later it first checks REQUEST_DELETE_PACKAGES and, if that is denied
 * through an app-op, requests it, and the result handler starts the uninstall once it is granted.
 * Cancel pops the back stack.
 */
package com.alvirel.dumblauncher.app.card

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.core.content.PermissionChecker
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.transition.TransitionInflater

import com.alvirel.dumblauncher.defaultInterpolator
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.app.launcher.LauncherViewModel
import com.alvirel.dumblauncher.databinding.FragmentAppUninstallCardBinding
import com.alvirel.dumblauncher.db.AppEntity

import org.koin.android.viewmodel.ext.android.sharedViewModel
import org.koin.android.viewmodel.ext.android.viewModel

class AppUninstallCardFragment : Fragment(R.layout.fragment_app_uninstall_card) {
    private lateinit var binding: FragmentAppUninstallCardBinding
    private val appDetailCardViewModel: AppDetailCardViewModel by viewModel()
    private val launcherViewModel: LauncherViewModel by sharedViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shared views move into this card with the platform move transition and the app's default
        // interpolator.
        sharedElementEnterTransition = TransitionInflater.from(activity)
                .inflateTransition(android.R.transition.move)
                .setInterpolator(defaultInterpolator)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentAppUninstallCardBinding.bind(view)

        // The click listeners are set inside the observer, so each click uses the record currently
        // held.
        appDetailCardViewModel.appEntity.observe(viewLifecycleOwner, Observer { appEntity ->
            if (appEntity != null) {
                binding.ivUninstallIcon.setImageBitmap(appEntity.icon)
                binding.tvName.text = appEntity.appName
                binding.tvPkg.text = appEntity.pkg

                binding.tvOk.setOnClickListener {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                        val permission = PermissionChecker.checkSelfPermission(
                                requireContext(),
                                Manifest.permission.REQUEST_DELETE_PACKAGES
                        )

                        // A plain PERMISSION_DENIED result matches neither branch, so the click
                        // then does nothing.
                        when (permission) {
                            PermissionChecker.PERMISSION_GRANTED -> {
                                val uninstall = Intent(Intent.ACTION_UNINSTALL_PACKAGE, Uri.parse("package:${appEntity.pkg}"))
                                startActivity(uninstall)
                                launcherViewModel.drawerOpen.value = false
                            }
                            PermissionChecker.PERMISSION_DENIED_APP_OP -> {
                                // This request code must equal the one checked in
                                // onRequestPermissionsResult.
                                requestPermissions(arrayOf(Manifest.permission.REQUEST_DELETE_PACKAGES), 0b1000000000000)
                            }
                        }

                    } else {
                        val uninstall = Intent(Intent.ACTION_UNINSTALL_PACKAGE, Uri.parse("package:${appEntity.pkg}"))
                        startActivity(uninstall)
                        launcherViewModel.drawerOpen.value = false
                    }
                }
                binding.tvCancel.setOnClickListener {
                    parentFragmentManager.popBackStack()
                }
            }
        })

        // The cast is non-null, so a missing "app" argument throws here instead of leaving the
        // card empty.
        appDetailCardViewModel.appEntity.value = arguments?.getSerializable("app") as AppEntity
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == 0b1000000000000) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Observing with the fragment as owner replays the current record once the
                // fragment is active, which starts the uninstall. Each grant adds one more
                // observer.
                appDetailCardViewModel.appEntity.observe(this, Observer { appEntity ->
                    if (appEntity != null) {
                        val uninstall = Intent(Intent.ACTION_UNINSTALL_PACKAGE, Uri.parse("package:${appEntity.pkg}"))
                        startActivity(uninstall)
                        launcherViewModel.drawerOpen.value = false
                    }
                })
            }
        }
    }


}
