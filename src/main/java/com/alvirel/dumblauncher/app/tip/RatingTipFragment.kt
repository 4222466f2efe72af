/*
 * Tip asking the user to rate the app; its action opens this package's store page.
 */
package com.alvirel.dumblauncher.app.tip

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.data.Preferences

class RatingTipFragment : TipFragment(
    R.drawable.ic_google_play_24dp,
    "Rate Thumb Launcher",
    "We will appreciate if you write a review for us at Google Play",
    "GO TO GOOGLE PLAY",
    Preferences.TIP_RATING,
    {
        /**
         * The market scheme targets an installed store app. If no activity handles it, the catch
         * opens the same page over http instead.
         */
        val uri: Uri = Uri.parse("market://details?id=" + it.packageName)
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)

        /**
         * The store opens as a separate document task and is not kept in history after the user
         * leaves it.
         */
        goToMarket.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        )

        try {
            it.startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            it.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                        "http://play.google.com/store/apps/details?id=" + it.packageName
                    )
                )
            )
        }

    }
)
