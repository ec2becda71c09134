/*
 * Gives a long's hash the same way Long.hashCode does, folding its high 32 bits into its low 32
 * with XOR.
 */
package unnamed;

public final class HashUtil {
   private HashUtil() {
   }

   public static int hashLong(long value) {
      return Long.hashCode(value);
   }
}
