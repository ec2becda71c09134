/*
 * Throws at once: illegalArgument throws an IllegalArgumentException and fail throws an
 * IllegalStateException, each carrying the given message.
 */
package unnamed;

public final class ErrorReporter {
   private ErrorReporter() {
   }

   public static void illegalArgument(String message) {
      throw new IllegalArgumentException(message);
   }

   public static void fail(String message) {
      throw new IllegalStateException(message);
   }
}
