/*
 * Supplies the FutureAtomics operations for BaseFuture and FutureWaiter through
 * AtomicReferenceFieldUpdater instances, one per field, passed in by the caller. The put methods
 * use lazySet, an ordered write that other threads may see only later. Each cas method retries
 * compareAndSet while the field still holds the expected value, so a failure that was not caused
 * by a real change does not end the attempt. It returns false only once the field holds something
 * else.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicUpdaters extends FutureAtomics {
   public final AtomicReferenceFieldUpdater threadUpdater;
   public final AtomicReferenceFieldUpdater nextUpdater;
   public final AtomicReferenceFieldUpdater waitersUpdater;
   public final AtomicReferenceFieldUpdater listenersUpdater;
   public final AtomicReferenceFieldUpdater valueUpdater;

   public AtomicUpdaters(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater waitersUpdater, AtomicReferenceFieldUpdater listenersUpdater, AtomicReferenceFieldUpdater valueUpdater) {
      this.threadUpdater = threadUpdater;
      this.nextUpdater = nextUpdater;
      this.waitersUpdater = waitersUpdater;
      this.listenersUpdater = listenersUpdater;
      this.valueUpdater = valueUpdater;
   }

   @Override
   public final void putNext(FutureWaiter waiter, FutureWaiter next) {
      this.nextUpdater.lazySet(waiter, next);
   }

   @Override
   public final void putThread(FutureWaiter waiter, Thread thread) {
      this.threadUpdater.lazySet(waiter, thread);
   }

   @Override
   public final boolean casListeners(BaseFuture future, FutureListener expect, FutureListener update) {
      AtomicReferenceFieldUpdater updater;
      do {
         updater = this.listenersUpdater;
         // compareAndSet compares by reference identity, so expect must be the exact object read
         // earlier, not just an equal one.
         if (updater.compareAndSet(future, expect, update)) {
            return true;
         }
      } while(updater.get(future) == expect);

      return false;
   }

   @Override
   public final boolean casValue(BaseFuture future, Object expect, Object update) {
      AtomicReferenceFieldUpdater updater;
      do {
         updater = this.valueUpdater;
         if (updater.compareAndSet(future, expect, update)) {
            return true;
         }
      } while(updater.get(future) == expect);

      return false;
   }

   @Override
   public final boolean casWaiters(BaseFuture future, FutureWaiter expect, FutureWaiter update) {
      AtomicReferenceFieldUpdater updater;
      do {
         updater = this.waitersUpdater;
         if (updater.compareAndSet(future, expect, update)) {
            return true;
         }
      } while(updater.get(future) == expect);

      return false;
   }
}
