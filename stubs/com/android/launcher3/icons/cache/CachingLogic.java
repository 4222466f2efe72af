// Stand-in for the launcher's icon loader library (launcher3 iconloaderlib), not the real one:
// only the members this project calls.
package com.android.launcher3.icons.cache;

import android.content.ComponentName;
import android.content.Context;
import android.os.UserHandle;

import com.android.launcher3.icons.BitmapInfo;

/** How BaseIconCache gets the component, user, label and icon of one kind of item. */
public interface CachingLogic<T> {

    ComponentName getComponent(T object);

    UserHandle getUser(T object);

    CharSequence getLabel(T object);

    /** Loads the icon of object into target; leaves target.icon null when there is none. */
    void loadIcon(Context context, T object, BitmapInfo target);
}
