// Stand-in for the host, not part of the app: Robolectric runs none of RenderScript's native code,
// so ScriptIntrinsicBlur never blurs there. This shadow blurs for real, in Java, for just the calls
// WallpaperView makes (setInput, setRadius, forEach(out)); ShadowAllocation hands the result on
// through copyTo(Bitmap). Registered in src/test/resources/robolectric.properties.
package host.renderscript;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.ScriptIntrinsicBlur;
import java.util.Map;
import java.util.WeakHashMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ScriptIntrinsicBlur.class)
public class ShadowScriptIntrinsicBlur {
    /** The pixels each output allocation holds after forEach, read back by ShadowAllocation. */
    static final Map<Allocation, Bitmap> OUTPUTS = new WeakHashMap<>();

    private Allocation input;
    private float radius = 5f;

    @Implementation
    protected void setInput(Allocation ain) {
        input = ain;
    }

    @Implementation
    protected void setRadius(float radius) {
        this.radius = radius;
    }

    /** A Gaussian blur of the input bitmap, with the sigma RenderScript derives from the radius. */
    @Implementation
    protected void forEach(Allocation aout) {
        Bitmap in = ShadowAllocation.bitmapOf(input);
        int w = in.getWidth(), h = in.getHeight(), r = (int) Math.ceil(radius);
        double sigma = 0.4 * radius + 0.6;
        double[] kernel = new double[2 * r + 1];
        double sum = 0;
        for (int i = -r; i <= r; i++) sum += kernel[i + r] = Math.exp(-(i * i) / (2 * sigma * sigma));
        for (int i = 0; i < kernel.length; i++) kernel[i] /= sum;
        int[] pixels = new int[w * h];
        in.getPixels(pixels, 0, w, 0, 0, w, h);
        pixels = pass(pass(pixels, w, h, kernel, 1, w), w, h, kernel, w, 1);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        OUTPUTS.put(aout, out);
    }

    /** One direction of the blur: step is the index distance between neighbours, across the other. */
    private static int[] pass(int[] src, int w, int h, double[] kernel, int step, int across) {
        int r = kernel.length / 2, length = step == 1 ? w : h, lines = step == 1 ? h : w;
        int[] dst = new int[src.length];
        for (int line = 0; line < lines; line++) {
            for (int p = 0; p < length; p++) {
                double a = 0, red = 0, g = 0, b = 0;
                for (int k = -r; k <= r; k++) {
                    int q = Math.min(length - 1, Math.max(0, p + k));
                    int c = src[line * across + q * step];
                    double f = kernel[k + r];
                    a += f * (c >>> 24);
                    red += f * ((c >> 16) & 0xff);
                    g += f * ((c >> 8) & 0xff);
                    b += f * (c & 0xff);
                }
                dst[line * across + p * step] = ((int) Math.round(a) << 24) | ((int) Math.round(red) << 16)
                        | ((int) Math.round(g) << 8) | (int) Math.round(b);
            }
        }
        return dst;
    }
}
