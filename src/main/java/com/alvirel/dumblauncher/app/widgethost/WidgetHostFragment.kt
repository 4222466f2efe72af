/*
 * Hosts app widgets in a two-column list beside buttons that open the dialer and the messaging
 * app. Stored rows are read when the view is created, turned into host views through AppWidgetHost
 * and fed to the adapter. Adding a widget passes through pick, an optional configure step and a
 * possible bind step via activity results, and then createWidget saves a row and shows the view.
 * Drag reordering, resizing and deleting change the adapter list and write the change to the
 * database from lifecycleScope coroutines. The host listens for widget updates only between
 * onStart and onStop.
 */
package com.alvirel.dumblauncher.app.widgethost

import android.app.Activity
import android.appwidget.AppWidgetHost
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.alvirel.dumblauncher.AppDatabase
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.databinding.FragmentWidgetHostBinding
import com.alvirel.dumblauncher.db.AppWidget
import java.util.Collections
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class WidgetHostFragment : Fragment(R.layout.fragment_widget_host) {

    private lateinit var binding: FragmentWidgetHostBinding
    internal val db: AppDatabase by inject()
    private lateinit var appWidgetManager: AppWidgetManager
    lateinit var appWidgetHost: AppWidgetHost
    lateinit var adapter: AppWidgetAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appWidgetManager = AppWidgetManager.getInstance(context)
        // Widget ids are allocated per host id, so HOST_ID must stay the same for stored ids to
        // keep working.
        appWidgetHost = AppWidgetHost(context, HOST_ID)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentWidgetHostBinding.bind(view)
        binding.fabAdd.setOnClickListener {
            selectWidget()
        }
        binding.fabDial.setOnClickListener {
            val intent = Intent(Intent.ACTION_DIAL)
            val viewRect = Rect()
            binding.fabDial.getGlobalVisibleRect(viewRect)
            // The clip reveal grows from the button's own bounds, so the dialer seems to open out
            // of it.
            startActivity(
                intent, ActivityOptionsCompat.makeClipRevealAnimation(
                    binding.fabDial,
                    0,
                    0,
                    viewRect.width(),
                    viewRect.height()
                ).toBundle()
            )
        }

        // This opens whichever app handles the messaging category, with the same reveal from its
        // button.
        binding.fabMessage.setOnClickListener {
            val intent = Intent(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_APP_MESSAGING)
            }
            val viewRect = Rect()
            binding.fabMessage.getGlobalVisibleRect(viewRect)
            startActivity(
                intent, ActivityOptionsCompat.makeClipRevealAnimation(
                    binding.fabMessage,
                    0,
                    0,
                    viewRect.width(),
                    viewRect.height()
                ).toBundle()
            )
        }

        adapter = AppWidgetAdapter(mutableListOf())
        binding.list.adapter = adapter
        val layoutManager = GridLayoutManager(context, 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The grid has 2 spans. WIDTH_FULL fills the whole row, WIDTH_HALF takes half a
                // row, and any other value falls back to the whole row.
                return when (adapter.list[position].width) {
                    WIDTH_FULL -> 2
                    WIDTH_HALF -> 1
                    else -> 2
                }
            }
        }
        binding.list.layoutManager = layoutManager
        val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                // Only vertical drags reorder. The swipe flags are 0, so items are never swiped.
                return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Swapping one step at a time shifts every item between the two positions by one;
                // e.g. dragging 0 to 2 on [A,B,C] gives [B,C,A].
                val originalIndex = viewHolder.adapterPosition
                val targetIndex = target.adapterPosition
                if (originalIndex < targetIndex) {
                    // 向下拖动，原位置至目标位置之间的项目向上移动
                    for (index in originalIndex until targetIndex) {
                        Collections.swap(adapter.list, index, index + 1)
                    }
                } else if (originalIndex >= targetIndex + 1) {
                    // 向上拖动，目标到原位置之间的项目向下移动
                    for (index in originalIndex downTo targetIndex + 1) {
                        Collections.swap(adapter.list, index, index - 1)
                    }
                }
                adapter.notifyItemMoved(originalIndex, targetIndex)
                // Each move rewrites every entity's order to its list index, so the stored order
                // column follows the on-screen order.
                adapter.list.forEachIndexed { index, info ->
                    info.entity.order = index
                }
                // The suspend dao call needs a coroutine, and the coroutine is cancelled if the
                // fragment's lifecycle ends first.
                lifecycleScope.launch {
                    val dao = db.appWidgetDao()
                    dao.update(adapter.list.map { it.entity })
                }
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }
        })
        itemTouchHelper.attachToRecyclerView(binding.list)
        // The adapter has already dropped the item. Here the widget id is released from the host,
        // and then the stored row is deleted if it still exists.
        adapter.onItemDelete = {
            appWidgetHost.deleteAppWidgetId(it.id)
            // remove data from database.
            lifecycleScope.launch {
                val dao = db.appWidgetDao()
                val widget = dao.get(it.entity.id)
                widget?.let {
                    db.appWidgetDao().delete(widget)
                }
            }
        }
        adapter.onItemChangeSize = {
            lifecycleScope.launch {
                // Width toggles between WIDTH_FULL and WIDTH_HALF, and any value other than
                // WIDTH_FULL becomes WIDTH_FULL.
                it.entity.width = if (it.width == WIDTH_FULL) WIDTH_HALF else WIDTH_FULL
                // Info.width is kept in step with the entity because the span lookup reads
                // Info.width.
                it.width = it.entity.width
                db.appWidgetDao().update(listOf(it.entity))
                // Rebinding everything makes the grid recompute spans for the new width.
                adapter.notifyDataSetChanged()
            }
        }
        load()
    }

    /**
     * Reads every stored widget and shows the tip only when there are none. Each widget whose
     * provider still exists gets a host view in the list.
     */
    private fun load() {
        lifecycleScope.launch {
            val widgetDao = db.appWidgetDao()
            val list = widgetDao.getAll()
            if (list.isEmpty()) {
                binding.tvTip.visibility = View.VISIBLE
            } else {
                binding.tvTip.visibility = View.GONE
            }
            for (item in list) {
                val appWidgetInfo = appWidgetManager.getAppWidgetInfo(item.appWidgetId)
                // A null info means the provider is gone, so the stale row is deleted and skipped.
                if (appWidgetInfo == null) {
                    db.appWidgetDao().delete(item)
                    continue
                }
                // Skipping ids already present keeps repeated loads from adding duplicates.
                if (adapter.list.any { it.id == item.appWidgetId }) {
                    continue
                }
                val hostView = appWidgetHost.createView(
                    context?.applicationContext,
                    item.appWidgetId,
                    appWidgetInfo
                )
                hostView.setAppWidget(item.appWidgetId, appWidgetInfo)
                hostView?.let {
                    adapter.list.add(
                        Info(
                            item.appWidgetId,
                            appWidgetInfo,
                            item,
                            it,
                            item.width
                        )
                    )
                    adapter.notifyItemInserted(adapter.list.size)
                }
            }

        }
    }

    private fun selectWidget() {
        // A fresh id is allocated before picking. If the picker is cancelled and returns that id,
        // onActivityResult frees it again.
        val appWidgetId = appWidgetHost.allocateAppWidgetId()
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_PICK).apply {
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        }
        startActivityForResult(intent, REQUEST_PICK_APPWIDGET)
    }

    override fun onStart() {
        super.onStart()
        // Starting and stopping listening ties widget updates to the fragment being started.
        appWidgetHost.startListening()
    }

    override fun onStop() {
        super.onStop()
        appWidgetHost.stopListening()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results are sorted first by outcome, then by request. A successful bind goes back
        // through configureWidget, so a widget that needs configuring still gets that step.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    REQUEST_PICK_APPWIDGET -> {
                        configureWidget(data!!)
                    }

                    REQUEST_CREATE_APPWIDGET -> {
                        createWidget(data!!)
                    }

                    BIND_APPWIDGET -> {
                        configureWidget(data!!)
                    }
                }
            }

            Activity.RESULT_CANCELED -> {
                // A cancelled bind shows a message instead. Other cancels free the id carried in
                // the result, where -1 means none was sent.
                if (requestCode == BIND_APPWIDGET) {
                    Snackbar.make(requireView(), R.string.no_call_permision, Snackbar.LENGTH_LONG)
                        .show()
                } else if (data != null) {
                    val appWidgetId =
                        data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)
                    if (appWidgetId != -1) {
                        appWidgetHost.deleteAppWidgetId(appWidgetId)
                    }
                }
            }
        }
    }

    /**
     * Runs the provider's configure activity when it declares one and leaves createWidget to that
     * result; otherwise it creates the widget at once.
     */
    private fun configureWidget(data: Intent) {
        val extras = data.extras
        val appWidgetId = extras!!.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)
        val appWidgetInfo = appWidgetManager.getAppWidgetInfo(appWidgetId)
        if (appWidgetInfo?.configure != null) {
            val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
            intent.component = appWidgetInfo.configure
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            startActivityForResult(intent, REQUEST_CREATE_APPWIDGET)
        } else {
            createWidget(data)
        }
    }

    /**
     * Builds the host view for the chosen id, then saves a row and appends the item in a
     * coroutine. With no view, it tries to bind the id to its provider and asks the user when a
     * silent bind isn't allowed.
     */
    private fun createWidget(data: Intent) {
        val extras = data.extras
        val appWidgetId = extras!!.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)
        val appWidgetInfo = appWidgetManager.getAppWidgetInfo(appWidgetId)
        // The options are read up front so they can go with the bind request.
        val widgetOptions = appWidgetManager.getAppWidgetOptions(appWidgetId)
        val hostView =
            appWidgetHost.createView(context?.applicationContext, appWidgetId, appWidgetInfo)
        hostView.setAppWidget(appWidgetId, appWidgetInfo)
        if (hostView != null) {
            // save to database.
            lifecycleScope.launch {
                // Order is the current item count, which places the new widget after every loaded
                // one.
                val order = adapter.list.size
                // It starts at WIDTH_FULL, which spans the full row.
                val widget = AppWidget(0, appWidgetId, order, WIDTH_FULL)
                val widgetDao = db.appWidgetDao()
                // The row's generated id is kept, so later updates and the delete find the row.
                widget.id = widgetDao.insert(widget).toInt()
                adapter.list.add(Info(appWidgetId, appWidgetInfo, widget, hostView, widget.width))
                adapter.notifyItemInserted(adapter.list.size)
                binding.tvTip.visibility = View.GONE
            }
        } else {
            val canBind: Boolean = appWidgetManager.bindAppWidgetIdIfAllowed(
                appWidgetId,
                appWidgetInfo.provider
            )
            if (!canBind) {
                val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_BIND)
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, appWidgetInfo.provider)
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, widgetOptions)
                intent.putExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_PROVIDER_PROFILE,
                    appWidgetInfo.profile
                )
                // A successful bind comes back under BIND_APPWIDGET and restarts at
                // configureWidget.
                startActivityForResult(intent, BIND_APPWIDGET)
            }
        }
    }


    companion object {
        private const val HOST_ID = 9712896

        /**
         * Distinct request codes keep the pick, configure and bind results apart in
         * onActivityResult.
         */
        private const val REQUEST_PICK_APPWIDGET = 5175
        private const val REQUEST_CREATE_APPWIDGET = 5174
        private const val BIND_APPWIDGET = 5176
    }
}
