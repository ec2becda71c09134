package unnamed;

import java.util.AbstractCollection;
import java.util.Iterator;

/** The values of an ArrayMap; removing through it removes the entry. */
public final class ValuesView extends AbstractCollection {
   public final ArrayMap map;

   public ValuesView(ArrayMap map) {
      this.map = map;
   }

   @Override
   public Iterator iterator() {
      return new MapCollectionView.Cursor(2, this.map);
   }

   @Override
   public int size() {
      return this.map.size;
   }

   @Override
   public void clear() {
      this.map.clear();
   }
}
