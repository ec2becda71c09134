package unnamed;

import java.util.AbstractList;
import java.util.Collection;
import java.util.RandomAccess;

/**
 * An immutable list, built with builder().
 */
public final class FixedList extends AbstractList implements RandomAccess, IndexedSource {
   private final Object[] items;

   FixedList(Object[] items) {
      this.items = items;
   }

   public static TracksProvider builder() {
      return new TracksProvider();
   }

   /** A FixedList is returned as it is; other collections are copied. */
   public static FixedList copyOf(Collection items) {
      return items instanceof FixedList ? (FixedList) items : new FixedList(items.toArray());
   }

   @Override
   public Object get(int index) {
      return this.items[index];
   }

   @Override
   public int size() {
      return this.items.length;
   }
}
