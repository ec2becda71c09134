/*
 * Throws IllegalArgumentException with the message and the file joined with no separator.
 */
package unnamed;

import java.io.File;

public final class Errors {
   private Errors() {
   }

   public static void illegalArgument(String message, File file) {
      throw new IllegalArgumentException(message + file);
   }
}
