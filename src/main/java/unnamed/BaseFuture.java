package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.concurrent.locks.LockSupport;

/**
 * A future set once: set wakes the threads blocked in get and runs the listeners in the order
 * they were added. Fields change only through ATOMIC.
 */
public class BaseFuture {
   public static final FutureAtomics ATOMIC = new AtomicUpdaters(
         AtomicReferenceFieldUpdater.newUpdater(FutureWaiter.class, Thread.class, "thread"),
         AtomicReferenceFieldUpdater.newUpdater(FutureWaiter.class, FutureWaiter.class, "next"),
         AtomicReferenceFieldUpdater.newUpdater(BaseFuture.class, FutureWaiter.class, "waiters"),
         AtomicReferenceFieldUpdater.newUpdater(BaseFuture.class, FutureListener.class, "listeners"),
         AtomicReferenceFieldUpdater.newUpdater(BaseFuture.class, Object.class, "value"));
   /** Stored for a null result, since a null value means not done. */
   private static final Object NULL = new Object();

   public volatile Object value;
   public volatile FutureListener listeners;
   public volatile FutureWaiter waiters;

   public final boolean isDone() {
      return this.value != null;
   }

   /** Completes with result; false when already done. */
   public boolean set(Object result) {
      if (!ATOMIC.casValue(this, null, result == null ? NULL : result)) {
         return false;
      }
      FutureWaiter waiter;
      do {
         waiter = this.waiters;
      } while (!ATOMIC.casWaiters(this, waiter, FutureWaiter.TOMBSTONE));
      for (; waiter != null; waiter = waiter.next) {
         waiter.unpark();
      }
      FutureListener listener;
      do {
         listener = this.listeners;
      } while (!ATOMIC.casListeners(this, listener, FutureListener.TOMBSTONE));
      // The stack holds the newest first; reverse it to run in the order added.
      FutureListener reversed = null;
      while (listener != null) {
         FutureListener next = listener.next;
         listener.next = reversed;
         reversed = listener;
         listener = next;
      }
      for (; reversed != null; reversed = reversed.next) {
         reversed.executor.execute(reversed.task);
      }
      return true;
   }

   /** Runs task on executor once done; at once if already done. */
   public final void addListener(Runnable task, Executor executor) {
      FutureListener old = this.listeners;
      if (old != FutureListener.TOMBSTONE) {
         FutureListener added = new FutureListener(task, executor);
         do {
            added.next = old;
            if (ATOMIC.casListeners(this, old, added)) {
               return;
            }
            old = this.listeners;
         } while (old != FutureListener.TOMBSTONE);
      }
      executor.execute(task);
   }

   /** Blocks until done and returns the result. */
   public final Object get() throws InterruptedException {
      Object result = this.value;
      if (result == null) {
         FutureWaiter old = this.waiters;
         if (old != FutureWaiter.TOMBSTONE) {
            FutureWaiter node = new FutureWaiter();
            do {
               ATOMIC.putNext(node, old);
               if (ATOMIC.casWaiters(this, old, node)) {
                  while ((result = this.value) == null) {
                     LockSupport.park(this);
                     if (Thread.interrupted()) {
                        ATOMIC.putThread(node, null);
                        throw new InterruptedException();
                     }
                  }
                  return result == NULL ? null : result;
               }
               old = this.waiters;
            } while (old != FutureWaiter.TOMBSTONE);
         }
         result = this.value;
      }
      return result == NULL ? null : result;
   }
}
