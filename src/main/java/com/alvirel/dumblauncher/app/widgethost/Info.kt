/*
 * Holds one hosted widget's id, provider info, stored row, host view and current width setting.
 */
package com.alvirel.dumblauncher.app.widgethost

import android.appwidget.AppWidgetProviderInfo
import android.view.View
import com.alvirel.dumblauncher.db.AppWidget

data class Info(val id:Int, val info: AppWidgetProviderInfo, val entity: AppWidget, val view: View,
                var width: Int)
