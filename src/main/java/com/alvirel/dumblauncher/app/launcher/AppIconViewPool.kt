/*
 * Keeps up to 75 reusable views. obtain returns a pooled view only if it has no parent; otherwise
 * it puts that view back in the pool and calls the factory, which it also does when the pool is
 * empty.
 */
package com.alvirel.dumblauncher.app.launcher

import android.view.View

import androidx.core.util.Pools

import com.alvirel.dumblauncher.getLogger

class AppIconViewPool {
    private val pool: Pools.Pool<View> = Pools.SynchronizedPool<View>(75)
    fun obtain(view: () -> View): View {
        return pool.acquire()?.let {
            if (it.parent != null) {
                release(it)
                view()
            } else it
        } ?: view()
    }

    fun release(view: View) {
        getLogger().d("release $view")
        pool.release(view)
    }
}
