package unnamed;

import android.os.Handler;

/** Owns the analytics event dispatcher and the handler its events run on. */
public final class MediaPeriodHolder {
    public final MediaPeriodEventDispatcher eventDispatcher;
    public final Handler handler;

    public MediaPeriodHolder(MediaPeriodEventDispatcher eventDispatcher, Handler handler) {
        this.eventDispatcher = eventDispatcher;
        this.handler = handler;
    }
}
