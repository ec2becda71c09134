package unnamed;

import java.util.concurrent.Executor;

/** A task to run on its executor when a BaseFuture completes, linked in the future's stack. */
public final class FutureListener {
   /** Stands in the listeners field once the future is done. */
   public static final FutureListener TOMBSTONE = new FutureListener(null, null);

   public final Runnable task;
   public final Executor executor;
   public FutureListener next;

   public FutureListener(Runnable task, Executor executor) {
      this.task = task;
      this.executor = executor;
   }
}
