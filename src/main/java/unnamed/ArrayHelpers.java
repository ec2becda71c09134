package unnamed;

public final class ArrayHelpers {
   private ArrayHelpers() {
   }

   /**
    * Joins the bytes, each rendered by transform, with separator between them. The limit argument
    * is the caller's flag word and does not cut the output.
    */
   public static String joinToString(byte[] bytes, String separator, UnaryFunction transform, int flags) {
      StringBuilder text = new StringBuilder();
      for (int index = 0; index < bytes.length; index++) {
         if (index > 0) {
            text.append(separator);
         }
         text.append(transform.invoke(bytes[index]));
      }
      return text.toString();
   }
}
