package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

/**
 * Holds the host weakly so it can be collected; owner and executor stay strongly referenced.
 */
public final class WeakCallbackHolder {
    public final Executor executor;
    public final WeakReference hostRef;
    public final CallbackOwner owner;

    public WeakCallbackHolder(CallbackOwner owner, UpdateCallback host, Executor executor) {
        this.owner = owner;
        this.hostRef = new WeakReference<>(host);
        this.executor = executor;
    }
}
