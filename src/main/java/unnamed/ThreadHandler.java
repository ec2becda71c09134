/*
 * Wraps an Android Handler so that work runs on its looper's thread. post returns false when that
 * looper is exiting.
 */
package unnamed;

import android.os.Handler;

public final class ThreadHandler {
    public final Handler handler;

    public ThreadHandler(Handler handler) {
        this.handler = handler;
    }

    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }
}
