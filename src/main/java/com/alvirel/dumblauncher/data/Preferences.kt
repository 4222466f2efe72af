/*
 * Maps each app setting to a SharedPreferences key with a string default, and reads or writes it
 * in typed form. Every setter stores a string, so the typed getters fall back to parsing that
 * string when the typed read fails. Listeners added through observe are kept per key in a shared
 * map. One change listener, registered when the companion first loads, notifies them.
 */
package com.alvirel.dumblauncher.data

import android.content.SharedPreferences
import com.google.gson.Gson
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.logger
import com.alvirel.dumblauncher.string
import java.lang.ref.WeakReference
import org.koin.core.KoinComponent
import org.koin.core.inject

enum class Preferences(private val key: String, private val default: String) {
    HIDDEN_PASSWORD(string(R.string.pref_key_hidden_password), ""),
    HIDDEN_PASSWORD_ENABLE(string(R.string.pref_key_hidden_password_enable), "false"),
    HIDDEN_PASSWORD_TIP("pref_key_hidden_password_tip", "true"),
    APP_ICON_SHOW_NAME(string(R.string.pref_key_text_app_name_display), "true"),
    APP_ICON_TEXT_SIZE(string(R.string.pref_key_text_app_name_text_size), "14"),
    APP_LIST_COLUMN(string(R.string.pref_key_grid_column_size), "5"),
    SHOW_NOTIFICATION_PERMISSION_REQUEST(string(R.string.pref_key_show_notification_permission_request), "true"),
    TIP_DEFAULT_LAUNCHER("pref_key_tip_default_launcher", "true"),
    TIP_FEEDBACK("pref_key_tip_feedback", "true"),
    TIP_RATING("pref_key_tip_rating", "true"),
    RECENT_MAX_SIZE(string(R.string.pref_key_recent_max_size), "10"),
    APPS_DIRTY(string(R.string.pref_key_apps_dirty), "true"),
    FIRST_LAUNCH(string(R.string.pref_key_first_run), "true"),
    CONFIG_ICON_MASK("pref_key_config_icon_mask", ""),
    NIGHT_MODE("pref_key_night_mode", "1"),
    SYNCHRONIZATION("pref_key_synchronization", "false"),
    APP_DRAWER_COLUMN("pref_app_drawer_column", "4"),
    APP_DRAWER_ROW("pref_app_drawer_row", "5"),
    STRAPI_JWT("pref_key_strapi_jwt", ""),
    STRAPI_USER("pref_key_strapi_user", ""),
    CURRENT_THEME("pref_key_current_theme", "base"),
    WALLPAPER_OVERRIDE("pref_key_wallpaper_override", ""),
    IMMERSIVE("pref_key_immersive", "false");

    /**
     * Falls back to an empty string if the read yields null.
     */
    val value: String
        get() = config.getString(key, default) ?: ""

    val valueAsInt: Int
        get() = try {
            // set always stores a string, so getInt throws for values written through this enum
            // and the parse below takes over; e.g. "7" gives 7, while "abc" fails and the default
            // "5" gives 5.
            config.getInt(key, default.toInt())
        } catch (ex: Exception) {
            try {
                value.toInt()
            } catch (ex: Exception) {
                default.toInt()
            }
        }

    val valueAsBoolean: Boolean
        get() = try {
            // toBoolean never throws, so stored text other than "true" in any case reads as false
            // rather than reaching the default.
            config.getBoolean(key, default.toBoolean())
        } catch (ex: Exception) {
            try {
                value.toBoolean()
            } catch (ex: Exception) {
                default.toBoolean()
            }
        }

    val valueAsFloat: Float
        get() = try {
            config.getFloat(key, default.toFloat())
        } catch (ex: Exception) {
            try {
                value.toFloat()
            } catch (ex: Exception) {
                default.toFloat()
            }
        }

    /**
     * Decodes the JSON written by setObject; malformed text gives null instead of an exception.
     */
    fun <T> valueAsObject(clz: Class<T>) : T? = try {
        gson.fromJson(value, clz)
    } catch (ex: Exception) {
        null
    }

    /**
     * True once the key has any stored value, even one equal to the default.
     */
    fun isSet(): Boolean {
        return config.contains(key)
    }

    fun set(value: String) {
        config.edit().putString(key, value).apply()
    }

    fun setInt(value: Int) {
        set(value.toString())
    }

    fun setBoolean(value: Boolean) {
        set(value.toString())
    }

    fun setFloat(value: Float) {
        set(value.toString())
    }

    fun setObject(value: Any) {
        set(gson.toJson(value))
    }

    fun observe(callback: (String) -> Unit) = observe(true, callback)

    /**
     * The listener is held only weakly, so the caller must keep its own reference for updates to
     * keep arriving; with invokeOnObserve it also gets the current value at once.
     */
    fun observe(invokeOnObserve: Boolean = true, callback: (String) -> Unit) {
        callbacks.getOrPut(key) { mutableListOf() }.add(Callback(default, WeakReference(callback)))
        if (invokeOnObserve) {
            callback.invoke(value)
        }
    }

    companion object: KoinComponent {
        private val config by inject<SharedPreferences>()
        private val gson by inject<Gson>()

        /**
         * Several listeners can share one key, and duplicates are not filtered.
         */
        internal val callbacks = mutableMapOf<String, MutableList<Callback>>()

        init {
            config.registerOnSharedPreferenceChangeListener { sharedPreferences, key ->
                val value = sharedPreferences.getString(key, null)
                // Values may hold passwords or tokens, so only the key is logged
                logger.d("key $key updated")

                // A null key ends the handler without notifying anyone.
                callbacks.getOrPut(key ?: return@registerOnSharedPreferenceChangeListener) { mutableListOf() }
                    .iterator()
                    .apply {
                        while (this.hasNext()) {
                            val entry = this.next()
                            val consumer = entry.callback.get()

                            if (consumer != null) {
                                logger.d("callback invoked")
                                // A removed key reads as null, so listeners get the entry's
                                // default instead.
                                consumer.invoke(value ?: entry.def)
                            } else {
                                logger.d("callback gc")
                                // Removing through the iterator prunes collected listeners
                                // mid-walk without a concurrent modification error.
                                this.remove()
                            }
                        }
                    }
            }
        }
    }
}
