package unnamed;

import java.util.concurrent.Executor;

/** Work for a broadcast (receiver, given the Context) and the executor it runs on. */
public final class ExecutorHolder {
    public final Executor executor;
    public final Callback receiver;

    public ExecutorHolder(Executor executor, Callback receiver) {
        this.executor = executor;
        this.receiver = receiver;
    }
}
