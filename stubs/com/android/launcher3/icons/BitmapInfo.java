// Stand-in for the launcher's icon loader library (launcher3 iconloaderlib), not the real one:
// only the members this project calls.
package com.android.launcher3.icons;

import android.graphics.Bitmap;

/** A rendered icon and the colour drawn from it. */
public class BitmapInfo {

    public Bitmap icon;
    public int color;

    /** Copies this icon and colour into target. */
    public void applyTo(BitmapInfo target) {
        target.icon = icon;
        target.color = color;
    }
}
