/*
 * Plain holder for a widget card, reached through itemView.
 */
package com.alvirel.dumblauncher.app.widgethost

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
