/*
 * Presents an ArrayMap's keys as a Set without keeping its own copy. Size, membership and
 * iteration read the map directly, and removing a key deletes the whole entry from the map.
 * Iteration uses MapCollectionView.Cursor kind 1, which yields the key slots.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;

/** The key set of an ArrayMap; changes write through to the map. */
public final class KeySetView extends AbstractSet {
   public final ArrayMap map;

   public KeySetView(ArrayMap map) {
      this.map = map;
   }

   @Override
   public Iterator iterator() {
      return new MapCollectionView.Cursor(1, this.map);
   }

   @Override
   public int size() {
      return this.map.size;
   }

   @Override
   public boolean contains(Object key) {
      return this.map.containsKey(key);
   }

   @Override
   public boolean remove(Object key) {
      // A negative index means the key is absent, so the map is left unchanged and false is
      // returned.
      int index = this.map.indexOfKey(key);
      if (index < 0) {
         return false;
      }
      this.map.removeAt(index);
      return true;
   }

   @Override
   public boolean containsAll(Collection keys) {
      return this.map.containsAllKeys(keys);
   }

   @Override
   public boolean removeAll(Collection keys) {
      // Bulk checks and removals go straight to the map's own key-based methods.
      return this.map.removeAllKeys(keys);
   }

   @Override
   public void clear() {
      this.map.clear();
   }
}
