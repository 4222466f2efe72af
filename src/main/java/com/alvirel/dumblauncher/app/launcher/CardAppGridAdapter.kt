/*
 * Adds nothing to AppGridAdapter and passes the list and icons straight through.
 */
package com.alvirel.dumblauncher.app.launcher

import com.alvirel.dumblauncher.db.AppEntity
import com.alvirel.dumblauncher.icons.AppIcons

class CardAppGridAdapter(list: List<AppEntity>, appIcons: AppIcons) :
    AppGridAdapter(list, appIcons)
