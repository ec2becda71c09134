/*
 * Wraps a String array as a fixed-size List backed by that same array.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class CollectionHelpers {
   private CollectionHelpers() {
   }

   public static List listOf(String[] items) {
      return Arrays.asList(items);
   }
}
