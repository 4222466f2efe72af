/*
 * Shows the user's groups in a three-column grid. Tapping a group either opens that group's apps
 * or, when a "pkgName" argument is present, adds that package to the tapped group. The grid is
 * filled from GroupsCardViewModel.groups, and a null or empty list shows the empty card instead.
 * The adapter is created only when the first non-empty list arrives. Opening a group places
 * AppsByGroupFragment in fl_group_apps and updates the moreOpen and groupAppsOpen flags on the
 * LauncherViewModel shared with the activity.
 */
package com.alvirel.dumblauncher.app.group

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.alvirel.dumblauncher.AppDatabase
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.app.auth.AuthAwareFragment
import com.alvirel.dumblauncher.app.launcher.LauncherViewModel
import com.alvirel.dumblauncher.databinding.FragmentGroupsCardBinding
import com.alvirel.dumblauncher.db.AppGroup
import com.alvirel.dumblauncher.db.Group
import com.alvirel.dumblauncher.dialogs.GroupDialog
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.sharedViewModel
import org.koin.android.viewmodel.ext.android.viewModel

class GroupsCardFragment : AuthAwareFragment(R.layout.fragment_groups_card) {

  private lateinit var binding: FragmentGroupsCardBinding
  private val db: AppDatabase by inject()
  private val launcherViewModel: LauncherViewModel by sharedViewModel()
  private val groupsCardViewModel: GroupsCardViewModel by viewModel()
  private val gson: Gson by inject()

  private val groupDialog: GroupDialog by inject()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding = FragmentGroupsCardBinding.bind(view)
    binding.fabNew.setOnClickListener {
      // Reloading after the dialog finishes makes the new group reach the grid through the groups
      // observer below.
      groupDialog.newGroupDialog(requireContext()) { groupsCardViewModel.load() }
    }

    // The click behaviour is chosen here, once, from the arguments, because this runs only while
    // the RecyclerView has no adapter.
    fun initAdapter() {
      // reverseLayout is true, so items are laid out from the bottom of the grid upward.
      binding.rvGroups.layoutManager = GridLayoutManager(activity, 3, RecyclerView.VERTICAL, true)
      binding.rvGroups.adapter = GroupsAdapter(listOf())
      if (arguments?.getString("pkgName").isNullOrEmpty()) {
        (binding.rvGroups.adapter as GroupsAdapter).onItemClickListener = View.OnClickListener {
          if (activity != null) {
            // Load the group's apps before the group view opens
            lifecycleScope.launch { launcherViewModel.getByGroup(it.tag as Group) }
            val ft = parentFragmentManager.beginTransaction()
            val appsByGroupFragment = AppsByGroupFragment()
            val args = Bundle()
            val rect = Rect()
            // The tapped view's on-screen bounds are passed to the new fragment under "source".
            it.getGlobalVisibleRect(rect)
            args.putParcelable("source", rect)
            args.putSerializable("group", it.tag as Group)
            appsByGroupFragment.arguments = args
            // commitNow applies the replace synchronously, so the fragment is in place before the
            // flags below change.
            ft.replace(R.id.fl_group_apps, appsByGroupFragment).commitNow()
            launcherViewModel.moreOpen.value = false
            launcherViewModel.groupAppsOpen.value = true
          }
        }
      } else {
        val pkgName = arguments?.getString("pkgName")
        if (pkgName != null) {
          (binding.rvGroups.adapter as GroupsAdapter).onItemClickListener = View.OnClickListener {
            lifecycleScope.launch {
              val name = (it.tag as Group).name
              val appGroup = AppGroup(pkgName, name)
              // The AppGroup row is inserted first, and only then is dirty called with the same
              // database and Gson.
              db.appGroupDao().insert(appGroup)
              appGroup.dirty(db, gson)
              Snackbar.make(view, "Added to $name", Snackbar.LENGTH_LONG).show()
              // The "more" panel is closed only after the snackbar is shown, still inside the
              // coroutine.
              launcherViewModel.moreOpen.value = false
            }
          }
        }
      }
    }

    // Observing with viewLifecycleOwner stops updates once the view is destroyed, so binding is
    // never touched after that.
    groupsCardViewModel.groups.observe(
        viewLifecycleOwner,
        Observer<List<Group>?> { list ->
          if (list == null) {
            binding.rvGroups.visibility = View.INVISIBLE
            binding.cvEmpty.visibility = View.VISIBLE
          } else if (list.isEmpty()) {
            binding.rvGroups.visibility = View.INVISIBLE
            binding.cvEmpty.visibility = View.VISIBLE
          } else {
            binding.rvGroups.visibility = View.VISIBLE
            binding.cvEmpty.visibility = View.INVISIBLE
            // The adapter is created on the first non-empty list only; later lists just replace
            // its data.
            if (binding.rvGroups.adapter == null) {
              initAdapter()
            }
            (binding.rvGroups.adapter as GroupsAdapter).setData(list)
          }
        }
    )
  }

  /**
   * Login and logout need no handling in this fragment, so both overrides are empty.
   */
  override fun onLogin() {
  }

  override fun onLogout() {
  }
}
