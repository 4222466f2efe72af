// Stand-in for the launcher's icon loader library (launcher3 iconloaderlib), not the real one:
// only the members this project calls.
package com.android.launcher3.icons.cache;

import android.os.Handler;
import android.os.Looper;

/**
 * A piece of work that its caller posts to the worker handler given here; onEnd() hands the end
 * callback to the main thread.
 */
public abstract class HandlerRunnable implements Runnable {

    private final Runnable mEndRunnable;

    public HandlerRunnable(Handler handler, Runnable endRunnable) {
        mEndRunnable = endRunnable;
    }

    public void onEnd() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mEndRunnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(mEndRunnable);
        }
    }
}
