/*
 * Throws IllegalArgumentException or IllegalStateException, with no message, when the given
 * condition is false.
 */
package unnamed;

public final class Checks {
   private Checks() {
   }

   public static void checkArgument(boolean condition) {
      if (!condition) {
         throw new IllegalArgumentException();
      }
   }

   public static void checkState(boolean condition) {
      if (!condition) {
         throw new IllegalStateException();
      }
   }
}
