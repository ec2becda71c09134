package unnamed;

import java.util.concurrent.locks.LockSupport;

/** A thread parked in BaseFuture.get(), linked in the future's stack of waiters. */
public final class FutureWaiter {
   /** Stands in the waiters field once the future is done. */
   public static final FutureWaiter TOMBSTONE = new FutureWaiter(false);

   public volatile Thread thread;
   public volatile FutureWaiter next;

   public FutureWaiter() {
      BaseFuture.ATOMIC.putThread(this, Thread.currentThread());
   }

   FutureWaiter(boolean unused) {
   }

   public void unpark() {
      Thread waiting = this.thread;
      if (waiting != null) {
         this.thread = null;
         LockSupport.unpark(waiting);
      }
   }
}
