/*
 * Holds one shared, immutable empty list for code that needs no items.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class NoItemsList {
   public static final List INSTANCE = Collections.emptyList();

   private NoItemsList() {
   }
}
