package unnamed;

import java.io.File;
import java.util.HashMap;

/**
 * A file provider's authority and its roots: name to canonical directory.
 */
public final class PathRoots {
   public final String authority;
   public final HashMap roots = new HashMap();

   public PathRoots(String authority) {
      this.authority = authority;
   }
}
