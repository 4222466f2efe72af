/*
 * Tip shown when another app is the default launcher; its button opens the home-app chooser again.
 */
package com.alvirel.dumblauncher.app.tip

import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.data.Preferences

class DefaultLauncherFragment : TipFragment(
    R.drawable.ic_baseline_home_24,
    "Default Launcher",
    "Thumb Launcher is not your default launcher.",
    "SET TO DEFAULT",
    Preferences.TIP_DEFAULT_LAUNCHER,
    { resetPreferredLauncherAndOpenChooser() }
)
