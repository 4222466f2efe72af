// Stand-in for the host, not part of the app: with RenderScript's native code absent under
// Robolectric, an Allocation holds no pixels. This shadow reads the bitmap an allocation was made
// from and copies out what ShadowScriptIntrinsicBlur wrote, for WallpaperView's blur.
// Registered in src/test/resources/robolectric.properties.
package host.renderscript;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(Allocation.class)
public class ShadowAllocation {
    @RealObject private Allocation real;

    /** The bitmap Allocation.createFromBitmap keeps for a bitmap-backed allocation. */
    static Bitmap bitmapOf(Allocation allocation) {
        try {
            java.lang.reflect.Field field = Allocation.class.getDeclaredField("mBitmap");
            field.setAccessible(true);
            return (Bitmap) field.get(allocation);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected void copyTo(Bitmap b) {
        Bitmap out = ShadowScriptIntrinsicBlur.OUTPUTS.get(real);
        if (out != null) {
            int[] pixels = new int[out.getWidth() * out.getHeight()];
            out.getPixels(pixels, 0, out.getWidth(), 0, 0, out.getWidth(), out.getHeight());
            b.setPixels(pixels, 0, out.getWidth(), 0, 0, out.getWidth(), out.getHeight());
        }
    }
}
