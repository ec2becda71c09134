/*
 * Converts between sets and lists: toList copies a set in its iteration order, and toSet keeps the
 * first occurrence of each item in the order met.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class CollectionUtils {
   private CollectionUtils() {
   }

   public static List toList(Set items) {
      return new ArrayList<>(items);
   }

   public static Set toSet(Iterable items) {
      Set<Object> set = new LinkedHashSet<>();
      for (Object item : items) {
         set.add(item);
      }
      return set;
   }
}
