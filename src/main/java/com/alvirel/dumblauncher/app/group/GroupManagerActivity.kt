/*
 * Lets the user manage app groups with a group list on the left, headed by an "All apps" entry,
 * and a three-column grid of apps. Tapping a group sets the view model's group LiveData; its
 * observer recolours the status bar, the grid and the action icons, and the apps or groupApps
 * LiveData refills the grid. Selecting apps in the grid shows a bottom bar that adds them to a
 * group or removes them from the current one. Dropping a dragged app on the remove card deletes it
 * or takes it out of the group, and a long press on a group opens its edit and edit-selection
 * menu.
 */
package com.alvirel.dumblauncher.app.group

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.DragEvent
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.PopupMenu
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.color.ColorChooserDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alvirel.dumblauncher.AppDatabase
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.app.auth.AuthAwareActivity
import com.alvirel.dumblauncher.app.launcher.AppGridAdapter
import com.alvirel.dumblauncher.app.launcher.LauncherViewModel
import com.alvirel.dumblauncher.app.launcher.SelectableColorAppGridAdapter
import com.alvirel.dumblauncher.color
import com.alvirel.dumblauncher.contract
import com.alvirel.dumblauncher.databinding.ActivityGroupManagerBinding
import com.alvirel.dumblauncher.db.AppEntity
import com.alvirel.dumblauncher.db.Group
import com.alvirel.dumblauncher.defaultInterpolator
import com.alvirel.dumblauncher.dialogs.GroupDialog
import com.alvirel.dumblauncher.fadeIn
import com.alvirel.dumblauncher.fadeOut
import com.alvirel.dumblauncher.icons.AppIcons
import com.alvirel.dumblauncher.string
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class GroupManagerActivity : AuthAwareActivity(), ColorChooserDialog.ColorCallback, RemoveGroupConfirmedListener {
    /**
     * Inflated at the very start of onCreate, before any listener or observer that touches a view
     * is attached.
     */
    lateinit var binding: ActivityGroupManagerBinding
    val model: LauncherViewModel by viewModel()
    val groupModel: GroupsCardViewModel by viewModel()
    private val appIcons: AppIcons by inject()
    val db: AppDatabase by inject()
    val groupDialog: GroupDialog by inject()
    val gson: Gson by inject()
    /**
     * Created in onCreate before its hooks are set; the grid's selection, colour and data all go
     * through this one instance.
     */
    lateinit var appGridAdapter: SelectableColorAppGridAdapter

    /**
     * This holds the group last chosen in the list. The drop handler dereferences it with !!, so a
     * group must be tapped before it is used.
     */
    var pre: Group? = null

    /**
     * Built only in this screen and compared with == everywhere, so each check against it looks
     * for this exact value; the groups observer adds it as the first row of the list.
     */
    val allGroup = Group(string(R.string.all_apps), color(R.color.colorPrimary))
    /**
     * Mirrors the group LiveData and is read by the list's bind hook to mark the chosen tile.
     */
    var selected = allGroup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGroupManagerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val groupsAdapter = GroupsAdapter(listOf())
        groupsAdapter.onItemClickListener = View.OnClickListener { v ->
            val group = v.tag as Group
            // The callback from select stores the group in pre, which the drop handler later
            // passes to removeGroup.
            groupModel.select(group) {
                pre = it
            }
            // Setting the group runs the group observer below, which recolours the screen and
            // rebinds the list.
            model.group.value = group
            // Shows the tapped group's apps; "All apps" shows the whole list again.
            lifecycleScope.launch {
                // Setting the same list again dispatches it to the apps observer, which puts the
                // full list back into the grid in place of a group's filtered apps.
                if (group == allGroup) model.apps.value = model.apps.value
                else model.getByGroup(group)
            }
        }
        groupsAdapter.onItemLongClickListener = View.OnLongClickListener {
            // The pressed tile carries its group as tag.
            val group = it.tag as Group
            // on long click listener
            val popup = PopupMenu(this, it, Gravity.END or Gravity.TOP)
            popup.inflate(R.menu.menu_group_manager_item)
            popup.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
                override fun onMenuItemClick(p0: MenuItem?): Boolean {
                    when (p0!!.itemId) {
                        R.id.menu_edit -> {
                            groupDialog.editGroupDialog(this@GroupManagerActivity, group) { groupModel.load() }
                        }
                        R.id.menu_edit_selection -> {
                            // When the group model calls done, the screen enters selection mode:
                            // the group list and new card are hidden, the action bar shows, and
                            // remove is hidden so the bottom bar can only add.
                            groupModel.selectGroupApps(
                                group,
                                object: GroupsCardViewModel.GroupApps{
                                    override fun done(){
                                        binding.rvGroups.visibility = View.GONE
                                        binding.cardNew.visibility = View.GONE
                                        binding.cvActions.visibility = View.VISIBLE
                                        binding.cvBottomActions.fadeIn()
                                        binding.btnRemove.visibility = View.GONE
                                    }
                                }
                            )
                        }
                    }
                    return true
                }
            })
            popup.show()
            true
        }
        // The selected tile gets a black card and the others a white one; the text colour is
        // contract of that same card colour.
        groupsAdapter.onBindViewHolder = { vh, group ->
            if (group == selected) (vh.itemView as CardView).setCardBackgroundColor(Color.BLACK)
            else (vh.itemView as CardView).setCardBackgroundColor(Color.WHITE)
            vh.tvName.setTextColor(contract(if (group == selected) Color.BLACK else Color.WHITE))
        }
        binding.rvGroups.layoutManager = LinearLayoutManager(this)
        binding.rvGroups.adapter = groupsAdapter

        appGridAdapter =
            SelectableColorAppGridAdapter(listOf(), appIcons)
        // It receives the current selection; with 3 apps the label reads "selected 3 apps" and the
        // bar fades in, and an empty selection fades it out.
        appGridAdapter.onSelectionChanged = {
            if (it.isNotEmpty()) {
                binding.tvSelections.text = "selected ${it.size} apps"
                binding.cvBottomActions.fadeIn()
            } else binding.cvBottomActions.fadeOut()
            // The remove button is shown only while a real group (not "All apps") is set.
            if (model.group.value == null || model.group.value == allGroup) binding.btnRemove.visibility = View.GONE
            else binding.btnRemove.visibility = View.VISIBLE
        }
        binding.rvApps.adapter = appGridAdapter
        // With no item animator, updateData and notifyDataSetChanged redraw the grid without
        // change animations.
        binding.rvApps.itemAnimator = null
        appGridAdapter.onItemLongClickListener = View.OnLongClickListener {
            // The drop handler on the remove card reads the drag's localState as a Pair of
            // AppEntity and View, so the drag started here has to carry that pair.
            DragAndDrop.dragListener(it)
        }
        binding.rvApps.layoutManager = GridLayoutManager(this, 3)
        binding.btnAdd.setOnClickListener {
            // Outside edit-selection there is no target group: the selection goes to a group
            // picked in the select-group and batch-add dialogs.
            if (groupModel.target == null) return@setOnClickListener SelectGroupClickListener(this).onClick(it)
            // The callback restores the normal layout that selection mode hid: list and new card
            // back, action bars out, remove button visible.
            groupModel.addSelectionsToGroup(appGridAdapter.selection.toList()) {
                binding.rvGroups.fadeIn()
                binding.cardNew.fadeIn()
                binding.cvActions.fadeOut()
                binding.cvBottomActions.fadeOut()
                binding.btnRemove.visibility = View.VISIBLE
            }
            // The selection is cleared right after a copy of it is handed to the group model.
            appGridAdapter.clear()
        }
        binding.btnRemove.setOnClickListener {
            BatchRemoveConfirmDialogFragment().apply {
                arguments = Bundle().apply {
                    // The dialog gets the selected package names, a title naming the current group
                    // and the group itself; putSerializable means Group must implement
                    // Serializable.
                    putStringArray("list", appGridAdapter.selection.map { it.pkgName }.toTypedArray())
                    putString("title", "Remove these apps from Group[${model.group.value?.name}]?")
                    putSerializable("group", model.group.value)
                }
                show(supportFragmentManager, "BatchRemoveConfirm")
            }
        }
        binding.ivClear.setOnClickListener {
            appGridAdapter.clear()
        }
        // The apps and groupApps observers both feed the same grid, so the list shown is whichever
        // emitted last; the cast needs the grid's adapter to be an AppGridAdapter.
        model.apps.observe(this, Observer {
            if (it == null) return@Observer
            val adapter = binding.rvApps.adapter as AppGridAdapter
            adapter.updateData(it)
        })
        model.groupApps.observe(this, Observer {
            if (it == null) return@Observer
            val adapter = binding.rvApps.adapter as AppGridAdapter
            adapter.updateData(it)
        })
        // The "All apps" entry is added in front of every loaded list, so it always stays the top
        // row.
        groupModel.groups.observe(this, Observer {
            if (it == null) return@Observer
            (binding.rvGroups.adapter as GroupsAdapter).setData(listOf(allGroup) + it)
        })
        // Replaces the grid's selection with the group model's and calls onSelectionChanged
        // itself, so the counter, bottom bar and remove button follow.
        groupModel.selection.observe(this, Observer {
            appGridAdapter.selection.clear()
            appGridAdapter.selection.addAll(it)
            appGridAdapter.notifyDataSetChanged()
            appGridAdapter.onSelectionChanged?.invoke(appGridAdapter.selection)
        })
        model.group.observe(this, Observer {
            // "All apps" uses the primary colour with white app labels and makes the action bar
            // INVISIBLE, which keeps its space in the layout; any other group uses its own colour
            // with contract of it for the labels.
            if (it == allGroup) {
                selected = allGroup
                window.statusBarColor = color(R.color.colorPrimary)
                binding.rvApps.setBackgroundColor(color(R.color.colorPrimary))
                appGridAdapter.color = Color.WHITE
                binding.ivColor.imageTintList = ColorStateList.valueOf(color(R.color.colorPrimary))
                binding.ivDelete.imageTintList = ColorStateList.valueOf(color(R.color.colorPrimary))
                binding.cvActions.visibility = View.INVISIBLE
            } else {
                selected = it
                window.statusBarColor = it.color
                binding.rvApps.setBackgroundColor(it.color)
                appGridAdapter.color = contract(it.color)
                binding.ivColor.imageTintList = ColorStateList.valueOf(it.color)
                binding.ivDelete.imageTintList = ColorStateList.valueOf(it.color)
                binding.cvActions.visibility = View.VISIBLE
            }
            // Rebinds every group tile so the black highlight moves to the new selection.
            groupsAdapter.notifyDataSetChanged()
        })
        binding.cardRemove.setOnDragListener { view, dragEvent ->
            when (dragEvent.action) {
                // Other drag events return true as well; the view must accept ACTION_DRAG_STARTED
                // to get the later drop.
                DragEvent.ACTION_DROP -> {
                    val app =
                        (dragEvent.localState as Pair<AppEntity, View>).first
                    // outside a group the app itself is deleted, inside one it only leaves the group
                    if (model.group.value == null
                        || model.group.value == allGroup
                    ) {
                        model.deleteApp(app)
                    } else {
                        groupModel.removeGroup(pre!!, app)
                        model.load()
                    }
                    val adapter =
                        binding.rvApps.adapter as AppGridAdapter
                    // The dropped app is filtered out of the grid at once, so a grid of 5 shows 4
                    // before any reload arrives.
                    adapter.updateData(adapter.data.filterNot {
                        it == app
                    })
                    true
                }
                else -> true
            }
        }
        binding.cardNew.setOnClickListener {
            groupDialog.newGroupDialog(this) { groupModel.load() }
        }
        binding.ivDelete.setOnClickListener {
            RemoveGroupConfirmDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("title", "Remove Group [${model.group.value?.name}]?")
                    putSerializable("group", model.group.value)
                }
                show(supportFragmentManager, "RemoveGroupConfirm")
            }
        }
        // The chooser is tagged with the group's name, and the choice comes back through
        // onColorSelection; nothing opens when no group is set.
        binding.ivColor.setOnClickListener {
            model.group.value?.let {
                ColorChooserDialog
                    .Builder(
                        this,
                        R.string.choose_color
                    )
                    .tag(it.name)
                    .show(supportFragmentManager)
            }
        }
        // Applies the hold animation to the activity transition, so the screen's own slide-in
        // below provides the motion.
        overridePendingTransition(R.anim.hold, R.anim.hold)
        // entrance animation, started once after the first layout pass
        binding.constraint.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.rvApps.alpha = 1f
                // The grid starts a full width to the right; the animator moves every panel back
                // as v goes from 0 to 1, so with a 600 px wide grid and v at 0.25 it sits 450 px
                // out.
                binding.rvApps.translationX = binding.rvApps.measuredWidth.toFloat()
                binding.cvBottomActions.alpha = 0f
                val animator = ValueAnimator.ofFloat(0f, 1f).apply {
                    addUpdateListener {
                        val v = it.animatedValue as Float
                        binding.rvApps.translationX = binding.rvApps.measuredWidth * (1f - v)
                        binding.rvGroups.translationX = -binding.rvGroups.measuredWidth * (1f - v)
                        binding.cardNew.translationY = binding.cardNew.measuredHeight * (1f-v)
                        // The action bar starts twice its height above its place, the group list a
                        // full width to the left and the new card a full height below.
                        binding.cvActions.translationY = -binding.cvActions.measuredHeight * 2f * (1f-v)
                        binding.cvBottomActions.alpha = v
                        if (v == 1f) overridePendingTransition(
                            R.anim.hold,
                            R.anim.hold
                        )
                    }
                    interpolator = defaultInterpolator
                    duration = 500
                }
                animator.start()
                // Removing the listener after the first pass keeps later layouts from restarting
                // the animation.
                binding.constraint.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        // Setting the group to "All apps" after load runs the group observer once, giving the
        // screen its first colours and highlight.
        model.load()
        model.group.value = allGroup
    }

    override fun onBackPressed() {
        // The same moves run in reverse, and finish is called on the frame whose value is 1, so
        // the activity closes only after the panels have slid out.
        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                val v = it.animatedValue as Float
                binding.rvApps.translationX = binding.rvApps.measuredWidth * (v)
                binding.rvGroups.translationX = -binding.rvGroups.measuredWidth * (v)
                binding.cardNew.translationY = binding.cardNew.measuredHeight * (v)
                binding.cvActions.translationY = -binding.cvActions.measuredHeight * 2f * (v)
                binding.cvBottomActions.alpha = 1f - v
                if (v == 1f) {
                    finish()
                    overridePendingTransition(
                        R.anim.hold,
                        R.anim.hold
                    )

                }
            }
            interpolator = defaultInterpolator
            duration = 500
        }
        animator.start()
    }

    override fun onColorChooserDismissed(dialog: ColorChooserDialog) {

    }

    // The remove dialog's confirm callback; the dialog finds it on its activity, so it survives a
    // saved state.
    override fun onRemoveGroupConfirmed(group: Group) {
        // After the group is removed the screen falls back to "All apps" and reloads the full
        // list.
        groupModel.removeGroup(group)
        model.group.value = allGroup
        model.load()
    }

    /**
     * A colour change deletes the group and adds a new Group with the same name and sort and the
     * chosen colour, then reselects it by name. It runs on the IO dispatcher, which is why the later
     * LiveData updates use postValue.
     */
    override fun onColorSelection(dialog: ColorChooserDialog, selectedColor: Int) {
        lifecycleScope.launch(Dispatchers.IO) {
            val group = model.group.value ?: return@launch
            db.groupDao().deleteGroup(group)
            val newGroup = Group(group.name, selectedColor, group.sort)
            db.groupDao().addGroup(newGroup)
            model.selectGroup(newGroup.name)
            // Each MenuFragment among the child fragments of menu_host_fragment is reloaded so it
            // shows the recoloured group.
            this@GroupManagerActivity.supportFragmentManager
                .findFragmentById(R.id.menu_host_fragment)
                ?.childFragmentManager
                ?.fragments
                ?.forEach {
                    if (it is MenuFragment) {
                        model.load()
                        it.reload {
                            // The saved group order is a JSON string in that fragment's prefs
                            // under keyOrder; when it is missing, "All apps" is posted and the
                            // rest of the reload callback is skipped.
                            val jsonString = it.pref.all[it.keyOrder()] as String?
                            val json = jsonString.apply {
                                if (this == null) {
                                    model.group.postValue(allGroup)
                                    return@reload
                                }
                            }
                            // If the current group's name is not in the stored order, the first
                            // stored group is posted; with an order of A and B and a current name
                            // of C, A is selected.
                            val finalList = gson.fromJson<List<Group>>(json,
                                object : TypeToken<List<Group>>() {}.type)
                            if (!finalList.mapNotNull { it?.name }.contains(model.group.value?.name)) model.group.postValue(
                                finalList.first()
                            )
                        }
                    }
                }
        }
    }
}
