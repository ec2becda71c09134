/*
 * Holds one shared, immutable empty set for code that needs no items.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class NoItemsSet {
   public static final Set INSTANCE = Collections.emptySet();

   private NoItemsSet() {
   }
}
