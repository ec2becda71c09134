package unnamed;

import java.util.Collections;
import java.util.List;

public final class ListUtils {
   private ListUtils() {
   }

   /**
    * An immutable list of one element, which may be null.
    */
   public static List singletonList(Object element) {
      return Collections.singletonList(element);
   }
}
