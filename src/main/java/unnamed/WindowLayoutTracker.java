/*
 * Receives window layout updates, converts each one with LayoutConverter into a LayoutState, keeps
 * it as current, and pushes it to every registered listener. A single ReentrantLock guards both
 * current and the listener set, so an update and a registration never interleave. As a result,
 * each new listener sees the latest state exactly once.
 */
package unnamed;

import android.content.Context;

import androidx.window.extensions.core.util.function.Consumer;
import androidx.window.extensions.layout.WindowLayoutInfo;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

public final class WindowLayoutTracker implements DataConsumer, Consumer {
   public final Context context;
   public final ReentrantLock lock;
   /**
    * LinkedHashSet delivers to listeners in registration order and ignores a listener that is
    * added a second time.
    */
   public final LinkedHashSet listeners;
   public LayoutState current;

   public WindowLayoutTracker(Context context) {
      this.context = context;
      this.lock = new ReentrantLock();
      this.listeners = new LinkedHashSet();
   }

   public final void onLayoutChanged(WindowLayoutInfo info) {
      Objects.requireNonNull(info);
      ReentrantLock lock = this.lock;
      lock.lock();

      try {
         this.current = LayoutConverter.convert(this.context, info);
         Iterator iterator = this.listeners.iterator();

         while(iterator.hasNext()) {
            ((DataConsumer)iterator.next()).accept(this.current);
         }
      } finally {
         lock.unlock();
      }

   }

   @Override
   public final void accept(Object info) {
      this.onLayoutChanged((WindowLayoutInfo)info);
   }

   public final void addListener(LayoutListener listener) {
      ReentrantLock lock = this.lock;
      lock.lock();

      try {
         LayoutState current = this.current;
         // A new listener gets the latest state immediately, if one exists, before it is added, so
         // it is not handed that state twice.
         if (current != null) {
            listener.accept(current);
         }

         this.listeners.add(listener);
      } finally {
         lock.unlock();
      }

   }
}
