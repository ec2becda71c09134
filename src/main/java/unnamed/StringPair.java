/*
 * Pair of strings in which the first is passed through MediaUtil.normalize on construction;
 * equality and hashing use both strings.
 */
package unnamed;

import java.util.Objects;

public final class StringPair {
   public final String first;
   public final String second;

   static {
      MediaUtil.toKey(0);
      MediaUtil.toKey(1);
   }

   public StringPair(String first, String second) {
      this.first = MediaUtil.normalize(first);
      // Only first is normalized; second is stored as given.
      this.second = second;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result = true;
      if (this == other) {
         return true;
      } else {
         if (other != null) {
            Class otherClass = other.getClass();
            if (StringPair.class == otherClass) {
               StringPair pair = (StringPair)other;
               // Objects.equals lets a null first compare equal to another null first.
               if (Objects.equals(this.first, pair.first) && Objects.equals(this.second, pair.second)) {
                  return result;
               }
            }
         }

         result = false;
         return result;
      }
   }

   @Override
   public final int hashCode() {
      // A null second makes hashCode throw NullPointerException, while a null first counts as 0;
      // for example, first null and second "a" gives 97 * 31 = 3007.
      int secondHash = this.second.hashCode();
      String first = this.first;
      int firstHash;
      if (first != null) {
         firstHash = first.hashCode();
      } else {
         firstHash = 0;
      }

      return secondHash * 31 + firstHash;
   }
}
