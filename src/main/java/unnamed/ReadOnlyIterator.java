/*
 * Iterates either an Object array (mode 1) or an IndexedSource (mode 0), walking an index that
 * next advances. The mode set by the constructor picks the branch in every method, and remove
 * throws in both modes.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class ReadOnlyIterator implements Iterator, ReadOnlyMarker {
   public final int mode;
   public final Object source;
   public int index;

   public ReadOnlyIterator(Object[] source) {
      this.mode = 1;
      // A null array is rejected here, while a null IndexedSource goes unchecked until first use.
      if (source != null) {
         this.source = source;
      } else {
         throw new NullPointerException();
      }
   }

   public ReadOnlyIterator(IndexedSource source) {
      this.mode = 0;
      this.source = source;
   }

   @Override
   public final boolean hasNext() {
      switch(this.mode) {
      case 1:
         boolean hasArrayItem;
         if (this.index < ((Object[])this.source).length) {
            hasArrayItem = true;
         } else {
            hasArrayItem = false;
         }

         return hasArrayItem;
      default:
         boolean hasSourceItem;
         // size is read on every call, so a source that grows or shrinks is followed.
         if (this.index < ((IndexedSource)this.source).size()) {
            hasSourceItem = true;
         } else {
            hasSourceItem = false;
         }

         return hasSourceItem;
      }
   }

   @Override
   public final Object next() {
      switch(this.mode) {
      case 1:
         try {
            Object[] items = (Object[])this.source;
            // The index is advanced before the access. If it runs past the end, the step is undone
            // so the index stays at the length. For example, with length 2 and index 2 it throws
            // and the index stays 2.
            int current = this.index++;
            return items[current];
         } catch (ArrayIndexOutOfBoundsException e) {
            this.index--;
            throw new NoSuchElementException(e.getMessage());
         }
      default:
         Object item;
         if (this.hasNext()) {
            item = ((IndexedSource)this.source).get(this.index++);
         } else {
            Failures.noSuchElement();
            item = null;
         }

         return item;
      }
   }

   @Override
   public final void remove() {
      switch(this.mode) {
      case 1:
         throw new UnsupportedOperationException("Operation is not supported for read-only collection");
      default:
         throw new UnsupportedOperationException("Operation is not supported for read-only collection");
      }
   }
}
