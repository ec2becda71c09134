/*
 * Declares the writes BaseFuture makes through ATOMIC: plain puts to a waiter's thread and next,
 * and compare-and-set on a future's waiters, listeners and value, whose boolean result BaseFuture
 * retries on or acts on.
 */
package unnamed;

/** The atomic field operations BaseFuture completes and waits with. */
public abstract class FutureAtomics {
   public abstract void putThread(FutureWaiter waiter, Thread thread);

   public abstract void putNext(FutureWaiter waiter, FutureWaiter next);

   public abstract boolean casWaiters(BaseFuture future, FutureWaiter expect, FutureWaiter update);

   public abstract boolean casListeners(BaseFuture future, FutureListener expect, FutureListener update);

   public abstract boolean casValue(BaseFuture future, Object expect, Object update);
}
