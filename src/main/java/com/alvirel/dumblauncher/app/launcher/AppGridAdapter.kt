/*
 * Feeds a RecyclerView with app cells built from AppEntity rows, loading each icon through
 * AppIcons. Name visibility and text size are read from Preferences at construction and kept
 * current by observers that rebind every cell. updateData swaps in a new list and lets DiffUtil
 * send only the changed positions. All cells share the same click listeners, which find the
 * clicked entity in the cell's tag.
 */
package com.alvirel.dumblauncher.app.launcher

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.data.Preferences
import com.alvirel.dumblauncher.db.AppEntity
import com.alvirel.dumblauncher.icons.AppIcons

import org.koin.core.KoinComponent

open class AppGridAdapter(
    list: List<AppEntity>,
    private val appIcons: AppIcons,
) : RecyclerView.Adapter<AppViewHolder>(), KoinComponent {

    var onItemClickListener: View.OnClickListener? = null
    var onItemLongClickListener: View.OnLongClickListener? = null
    var data: MutableList<AppEntity> = mutableListOf()
        protected set

    /**
     * Any value other than "true" (ignoring case) hides names; every cell is rebound because each
     * one uses the flag.
     */
    private val updateAppIconShowName = { value: String ->
        showAppName = value.toBoolean()
        notifyDataSetChanged()
    }
    private val updateAppIconTextSize = { value: String ->
        textSize = value.toFloat()
        notifyDataSetChanged()
    }

    /**
     * Subclasses may override this to inflate a different cell layout.
     */
    open val layout: Int = R.layout.item_grip_app
    private var showAppName: Boolean
    var textSize: Float

    init {
        data.addAll(list)
        showAppName = Preferences.APP_ICON_SHOW_NAME.valueAsBoolean
        textSize = Preferences.APP_ICON_TEXT_SIZE.valueAsFloat
        Preferences.APP_ICON_SHOW_NAME.observe(updateAppIconShowName)
        Preferences.APP_ICON_TEXT_SIZE.observe(updateAppIconTextSize)
    }

    open fun updateData(list: List<AppEntity>) {
        //使用DiffUtil刷新数据时有用
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            //比较oldDatas和newDatas
            override fun getOldListSize(): Int {
                return data.size
            }

            override fun getNewListSize(): Int {
                return list.size
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Rows are matched by package name, so an app whose name or badge changed is
                // treated as the same item, and only its contents are compared.
                return data[oldItemPosition].pkgName == list[newItemPosition].pkgName
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return data[oldItemPosition] == list[newItemPosition]
            }
        }).run {
            // The diff is computed while data still holds the old list; it must be replaced before
            // dispatching so the rebinds that follow read the new rows.
            data = list.toMutableList()
            dispatchUpdatesTo(this@AppGridAdapter)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        return AppViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(layout, parent, false)
        )
    }

    // 在绑定时先判断view的tag是不是当前的pkgName
    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        val appEntity = data[position]
        holder.ivIcon.tag = appEntity.pkgName
        // Clears a recycled cell's previous icon; the tag check below drops a callback whose
        // pkgName no longer matches the app this cell now shows.
        holder.ivIcon.setImageBitmap(null)
        appIcons.get(appEntity) {
            if (holder.ivIcon.tag == it.pkgName) {
                holder.ivIcon.setImageBitmap(it.icon)
            }
        }
        if (showAppName) {
            holder.tvName.text = appEntity.appName
        } else {
            holder.tvName.text = ""
        }
        holder.tvName.setTextSize(textSize)
        holder.itemView.setTag(appEntity)
        holder.itemView.setOnLongClickListener(onItemLongClickListener)
        holder.itemView.setOnClickListener(onItemClickListener)
        // Only badge 1 shows the dot; INVISIBLE rather than GONE keeps its space in the layout.
        holder.ivBadge.visibility = if (appEntity.badge == 1) View.VISIBLE else View.INVISIBLE
    }
}
