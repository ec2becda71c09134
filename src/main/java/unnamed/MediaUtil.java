package unnamed;

import java.util.Locale;

public final class MediaUtil {
   private MediaUtil() {
   }

   /**
    * A short key for a field number: the number in base 36.
    */
   public static String toKey(int field) {
      return Integer.toString(field, Character.MAX_RADIX);
   }

   /**
    * Language-like tags compare as lower case with '-' separators, e.g. "en_US" gives "en-us";
    * null stays null.
    */
   public static String normalize(String tag) {
      return tag == null ? null : tag.replace('_', '-').toLowerCase(Locale.ROOT);
   }
}
