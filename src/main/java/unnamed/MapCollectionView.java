/*
 * Serves all three ArrayMap views from one Cursor class. The cursor reads the map's flat array,
 * where entry i keeps its key at cell 2i and its value at cell 2i+1. Its index counts entries, not
 * array cells. It is checked against map.size on every step, so changes made through the map are
 * seen at once.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The entry set of an ArrayMap (kind 0). Its Cursor walks the map's slots for every view:
 * kind 0 gives entries, 1 keys, 2 values; remove drops the last slot returned.
 */
public final class MapCollectionView extends AbstractSet {
   public final int kind;
   public final ArrayMapBase map;

   public MapCollectionView(int kind, ArrayMapBase map) {
      this.kind = kind;
      this.map = map;
   }

   @Override
   public Iterator iterator() {
      return new Cursor(this.kind, this.map);
   }

   @Override
   public int size() {
      return this.map.size;
   }

   @Override
   public void clear() {
      this.map.clear();
   }

   public static final class Cursor implements Iterator {
      public final int kind;
      public final ArrayMapBase map;
      public int index;
      public boolean canRemove;

      public Cursor(int kind, ArrayMapBase map) {
         this.kind = kind;
         this.map = map;
      }

      @Override
      public boolean hasNext() {
         return this.index < this.map.size;
      }

      @Override
      public Object next() {
         if (!hasNext()) {
            throw new NoSuchElementException();
         }
         // The index moves on before the read. For index 3 the slot is 6, so the key comes from
         // array[6] and the value from array[7].
         int slot = this.index++ << 1;
         // Allows exactly one remove after each successful next.
         this.canRemove = true;
         Object[] array = this.map.array;
         if (this.kind == 1) {
            return array[slot];
         }
         if (this.kind == 2) {
            return array[slot + 1];
         }
         // setValue writes through to the map.
         return new AbstractMap.SimpleEntry(array[slot], array[slot + 1]) {
            @Override
            public Object setValue(Object value) {
               // The new value is stored in the map first, and then the parent class updates this
               // entry's own copy.
               Cursor.this.map.put(getKey(), value);
               return super.setValue(value);
            }
         };
      }

      @Override
      public void remove() {
         // Throws unless next has been called since the last remove.
         if (!this.canRemove) {
            throw new IllegalStateException();
         }
         this.canRemove = false;
         // Decrementing first targets the entry just returned, at index-1. It also leaves the
         // index at that position, so the next call reads whatever the map now holds there.
         this.map.removeAt(--this.index);
      }
   }
}
