/*
 * Tip inviting feedback; its button starts FeedBackActivity with the context that TipFragment
 * passes in, and dismissing it clears TIP_FEEDBACK.
 */
package com.alvirel.dumblauncher.app.tip

import android.content.Intent
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.app.pref.FeedBackActivity
import com.alvirel.dumblauncher.data.Preferences

class FeedbackTipFragment : TipFragment(
    R.drawable.ic_baseline_feedback_24,
    "Welcome to feedback",
    "Any suggestion of Thumb Launcher?",
    "GO TO FEEDBACK",
    Preferences.TIP_FEEDBACK,
    {
        it.startActivity(
            Intent(it, FeedBackActivity::class.java)
        )
    }
)
