/*
 * An empty Activity subclass that adds nothing to Activity.
 */
package com.alvirel.dumblauncher.app.launcher;

import android.app.Activity;

public class FakeLauncherActivity extends Activity {
}
