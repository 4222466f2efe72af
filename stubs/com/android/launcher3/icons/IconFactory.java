// Stand-in for the launcher's icon loader library (launcher3 iconloaderlib), not the real one:
// only the members this project calls.
package com.android.launcher3.icons;

import android.content.Context;
import android.content.res.Resources;

/** The icon factory sized from the app's resources. */
public class IconFactory extends BaseIconFactory {

    private IconFactory(Context context, int iconBitmapSize) {
        super(context, iconBitmapSize);
    }

    /**
     * A factory for icons of the dimen default_icon_bitmap_size (the library's resource, which the
     * app defines here, found by name since this stand-in has no R of its own).
     */
    public static IconFactory obtain(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("default_icon_bitmap_size", "dimen", context.getPackageName());
        return new IconFactory(context, res.getDimensionPixelSize(id));
    }
}
