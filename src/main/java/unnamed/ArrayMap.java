/*
 * Adapts ArrayMapBase to the java.util.Map interface by adding lazily created views and bulk
 * operations. The three view fields are created on first request and then reused, so repeated
 * calls to entrySet, keySet or values return the same object for this map. The bulk methods work
 * one element at a time through the inherited containsKey, remove and put.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class ArrayMap extends ArrayMapBase implements Map {
   public MapCollectionView entrySetView;
   public KeySetView keySetView;
   public ValuesView valuesView;

   @Override
   public final Set entrySet() {
      MapCollectionView view = this.entrySetView;
      if (view == null) {
         view = new MapCollectionView(0, this);
         this.entrySetView = view;
      }

      return view;
   }

   /**
    * Returns true for an empty collection and stops at the first key the map lacks.
    */
   public final boolean containsAllKeys(Collection keys) {
      Iterator iterator = keys.iterator();

      boolean result;
      while(true) {
         if (!iterator.hasNext()) {
            result = true;
            break;
         }

         if (!super.containsKey(iterator.next())) {
            result = false;
            break;
         }
      }

      return result;
   }

   /**
    * Detects a change by comparing the size before and after, so absent keys and repeated keys do
    * not count as changes.
    */
   public final boolean removeAllKeys(Collection keys) {
      int oldSize = this.size;
      Iterator iterator = keys.iterator();

      while(iterator.hasNext()) {
         super.remove(iterator.next());
      }

      boolean changed;
      if (oldSize != this.size) {
         changed = true;
      } else {
         changed = false;
      }

      return changed;
   }

   @Override
   public final Set keySet() {
      KeySetView view = this.keySetView;
      if (view == null) {
         view = new KeySetView(this);
         this.keySetView = view;
      }

      return view;
   }

   @Override
   public final void putAll(Map map) {
      // Grows storage once, up front, to the current size plus the incoming count. For example, 3
      // entries plus 5 gives a hashes length of 8 and an array length of 16, one key slot and one
      // value slot per entry. Keys that overlap make this an overestimate.
      int capacity = this.size;
      int added = map.size();
      capacity += added;
      int expectedSize = this.size;
      int[] hashes = this.hashes;
      if (hashes.length < capacity) {
         this.hashes = Arrays.copyOf(hashes, capacity);
         this.array = Arrays.copyOf(this.array, capacity * 2);
      }

      // A size that differs from the one read before growing means the map changed meanwhile,
      // which is reported as ConcurrentModificationException.
      if (this.size == expectedSize) {
         Iterator iterator = map.entrySet().iterator();

         while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            this.put(entry.getKey(), entry.getValue());
         }
      } else {
         throw new ConcurrentModificationException();
      }
   }

   @Override
   public final Collection values() {
      ValuesView view = this.valuesView;
      if (view == null) {
         view = new ValuesView(this);
         this.valuesView = view;
      }

      return view;
   }
}
