/*
 * Lets subclasses queue work to run once the activity is back in the foreground: on each resume
 * with queued tasks, the tasks run in order on the main thread after half a second, and then the
 * queue is emptied.
 */
package com.alvirel.dumblauncher.app

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseActivity : AppCompatActivity() {

    private val resumeRunnable = mutableListOf<Runnable>()

    override fun onResume() {
        super.onResume()
        if (resumeRunnable.size > 0) {
            // Run the queued tasks on the main thread shortly after resuming
            lifecycleScope.launch {
                delay(500)
                withContext(Dispatchers.Main) {
                    resumeRunnable.forEach { it.run() }
                    resumeRunnable.clear()
                }
            }
        }
    }

    fun runOnResume(runnable: Runnable) {
        resumeRunnable.add(runnable)
    }

    override fun onDestroy() {
        // Any tasks still queued when the activity is destroyed are discarded and never run.
        resumeRunnable.clear()
        super.onDestroy()
    }
}
