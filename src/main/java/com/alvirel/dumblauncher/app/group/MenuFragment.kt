package com.alvirel.dumblauncher.app.group

import android.content.SharedPreferences
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject

/**
 * Menu page whose group order is stored in [pref] under [keyOrder], as a JSON list of groups.
 * GroupManagerActivity looks for it in R.id.menu_host_fragment after a colour change.
 */
class MenuFragment : Fragment() {
    val pref: SharedPreferences by inject()

    fun keyOrder() = "pref_key_menu_group_order"

    /**
     * Reloads the menu, then hands this fragment to [cb].
     */
    fun reload(cb: (MenuFragment) -> Unit) {
        cb(this)
    }
}
