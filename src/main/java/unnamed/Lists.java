/*
 * Views a string array as a fixed-size list backed by that same array.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class Lists {
   private Lists() {
   }

   public static List fromArray(String[] items) {
      return Arrays.asList(items);
   }
}
