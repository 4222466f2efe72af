package com.alvirel.dumblauncher.host;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.UserHandle;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLauncherApps;

/**
 * The host's part of LauncherApps that Robolectric leaves out: startMainActivity starts the
 * activity as a device's launcher service does, so it is the shadow application's next started
 * activity; startShortcut starts the shortcut's intent. Registered in robolectric.properties.
 */
@Implements(LauncherApps.class)
public class ShadowStartingLauncherApps extends ShadowLauncherApps {
    @Implementation
    protected void startMainActivity(ComponentName component, UserHandle user, Rect sourceBounds, Bundle opts) {
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(component)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.setSourceBounds(sourceBounds);
        RuntimeEnvironment.getApplication().startActivity(intent, opts);
    }

    /** Starts the shortcut's intent, as the launcher service does for a pinned or dynamic shortcut. */
    @Implementation
    protected void startShortcut(ShortcutInfo shortcut, Rect sourceBounds, Bundle opts) {
        RuntimeEnvironment.getApplication().startActivity(shortcut.getIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), opts);
    }
}
