package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Makes the handlers a component posts to. */
public final class HandlerFactory {
    public ThreadHandler createHandler(Looper looper, Handler.Callback callback) {
        return new ThreadHandler(new Handler(looper, callback));
    }
}
