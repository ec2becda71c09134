/*
 * Implements a map on two parallel arrays ordered by key hash. indexOfKey binary-searches the
 * hashes, then scans the neighbours that share the same hash, and get, put, containsKey and remove
 * all go through it. put shifts both arrays right to open a slot, growing them first when full.
 * removeAt shifts them left. size counts the live entries, and clear nulls array only up to size.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Objects;

/**
 * Map kept in two arrays: key hashes in ascending order, and keys and values side by side in
 * array (key at 2*i, value at 2*i+1), found by binary search on the hash.
 */
public abstract class ArrayMapBase extends AbstractMap {
   public int[] hashes = new int[0];
   public Object[] array = new Object[0];
   public int size;

   /** The key's slot, or ~slot where it would be inserted. */
   public final int indexOfKey(Object key) {
      int hash = Objects.hashCode(key);
      int index = Arrays.binarySearch(this.hashes, 0, this.size, hash);
      // A negative index means no entry has this hash, and a key match at the found slot ends the
      // search at once.
      if (index < 0 || Objects.equals(key, this.array[index << 1])) {
         return index;
      }
      // Equal hashes sit together, so the search scans forward and then back; end stops just past
      // the run, so a new key goes after its collisions.
      int end = index + 1;
      for (; end < this.size && this.hashes[end] == hash; end++) {
         if (Objects.equals(key, this.array[end << 1])) {
            return end;
         }
      }
      for (int i = index - 1; i >= 0 && this.hashes[i] == hash; i--) {
         if (Objects.equals(key, this.array[i << 1])) {
            return i;
         }
      }
      // ~end is negative even when end is 0, so callers can tell a miss from slot 0, and put turns
      // it back into a slot with ~.
      return ~end;
   }

   @Override
   public final int size() {
      return this.size;
   }

   @Override
   public final boolean containsKey(Object key) {
      return indexOfKey(key) >= 0;
   }

   @Override
   public final Object get(Object key) {
      int index = indexOfKey(key);
      return index >= 0 ? this.array[(index << 1) + 1] : null;
   }

   @Override
   public final Object put(Object key, Object value) {
      int index = indexOfKey(key);
      if (index >= 0) {
         Object old = this.array[(index << 1) + 1];
         this.array[(index << 1) + 1] = value;
         return old;
      }
      index = ~index;
      int n = this.size;
      if (n >= this.hashes.length) {
         // Capacity grows to 4 from below 4, and otherwise by half: 4 becomes 6, and 6 becomes 9.
         int capacity = n < 4 ? 4 : n + (n >> 1);
         this.hashes = Arrays.copyOf(this.hashes, capacity);
         this.array = Arrays.copyOf(this.array, capacity * 2);
      }
      System.arraycopy(this.hashes, index, this.hashes, index + 1, n - index);
      System.arraycopy(this.array, index << 1, this.array, (index + 1) << 1, (n - index) << 1);
      this.hashes[index] = Objects.hashCode(key);
      this.array[index << 1] = key;
      this.array[(index << 1) + 1] = value;
      this.size = n + 1;
      return null;
   }

   @Override
   public final Object remove(Object key) {
      int index = indexOfKey(key);
      return index >= 0 ? removeAt(index) : null;
   }

   /** Removes the entry in slot index and returns its value. */
   public final Object removeAt(int index) {
      Object old = this.array[(index << 1) + 1];
      int n = this.size - 1;
      System.arraycopy(this.hashes, index + 1, this.hashes, index, n - index);
      System.arraycopy(this.array, (index + 1) << 1, this.array, index << 1, (n - index) << 1);
      // The shift leaves the last pair duplicated, so it is nulled to drop those references.
      this.array[n << 1] = null;
      this.array[(n << 1) + 1] = null;
      this.size = n;
      return old;
   }

   @Override
   public final void clear() {
      Arrays.fill(this.array, 0, this.size << 1, null);
      this.size = 0;
   }
}
