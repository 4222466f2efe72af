// Stand-in for the launcher's icon loader library (launcher3 iconloaderlib), not the real one:
// only the members this project calls.
package com.android.launcher3.icons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Process;
import android.os.UserHandle;

/** Renders drawables into square icon bitmaps of one size. */
public class BaseIconFactory {

    protected final Context mContext;
    protected final int mIconBitmapSize;
    private final Canvas mCanvas = new Canvas();

    protected BaseIconFactory(Context context, int iconBitmapSize) {
        mContext = context;
        mIconBitmapSize = iconBitmapSize;
    }

    /**
     * Draws icon (with the work badge when user is not this process's user) centred and scaled to
     * fit an iconBitmapSize square, and takes its colour from the pixels. iconAppTargetSdk is taken
     * for the call form only: legacy icons are not reshaped here.
     */
    public synchronized BitmapInfo createBadgedIconBitmap(Drawable icon, UserHandle user, int iconAppTargetSdk) {
        if (!Process.myUserHandle().equals(user)) {
            icon = mContext.getPackageManager().getUserBadgedIcon(icon, user);
        }
        int size = mIconBitmapSize;
        int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : size;
        int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : size;
        float scale = Math.min(size / (float) w, size / (float) h);
        int dw = Math.round(w * scale);
        int dh = Math.round(h * scale);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Rect oldBounds = new Rect(icon.getBounds());
        mCanvas.setBitmap(bitmap);
        icon.setBounds((size - dw) / 2, (size - dh) / 2, (size + dw) / 2, (size + dh) / 2);
        icon.draw(mCanvas);
        icon.setBounds(oldBounds);
        mCanvas.setBitmap(null);

        BitmapInfo info = new BitmapInfo();
        info.icon = bitmap;
        info.color = averageColor(bitmap);
        return info;
    }

    /** The alpha-weighted mean of the opaque part of the bitmap, fully opaque (grey if none). */
    private static int averageColor(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        long r = 0, g = 0, b = 0, weight = 0;
        for (int p : pixels) {
            int a = Color.alpha(p);
            r += (long) Color.red(p) * a;
            g += (long) Color.green(p) * a;
            b += (long) Color.blue(p) * a;
            weight += a;
        }
        if (weight == 0) {
            return Color.GRAY;
        }
        return Color.rgb((int) (r / weight), (int) (g / weight), (int) (b / weight));
    }
}
