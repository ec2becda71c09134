package unnamed;

import java.util.Locale;

public final class MimeUtil {
   private MimeUtil() {
   }

   /**
    * MIME types compare in lower case; null stays null.
    */
   public static String normalize(String mimeType) {
      return mimeType == null ? null : mimeType.trim().toLowerCase(Locale.ROOT);
   }
}
