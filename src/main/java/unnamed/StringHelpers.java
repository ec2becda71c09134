package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class StringHelpers {
   private StringHelpers() {
   }

   /**
    * Splits at \n, \r\n and \r.
    */
   public static List lines(CharSequence text) {
      return Arrays.asList(text.toString().split("\r\n|\n|\r", -1));
   }

   public static CharSequence trim(CharSequence text) {
      return text.toString().trim();
   }

   /**
    * The text before the first delimiter, or the whole text when it is absent.
    */
   public static String substringBefore(String text, char delimiter) {
      int index = text.indexOf(delimiter);
      return index == -1 ? text : text.substring(0, index);
   }

   /**
    * The text after the first delimiter, or the whole text when it is absent.
    */
   public static String substringAfter(String text, char delimiter) {
      int index = text.indexOf(delimiter);
      return index == -1 ? text : text.substring(index + 1);
   }

   /**
    * Splits at any of the delimiters, keeping empty parts.
    */
   public static List split(CharSequence text, char[] delimiters) {
      List<String> parts = new ArrayList<>();
      String value = text.toString();
      int start = 0;
      for (int index = 0; index < value.length(); index++) {
         for (char delimiter : delimiters) {
            if (value.charAt(index) == delimiter) {
               parts.add(value.substring(start, index));
               start = index + 1;
               break;
            }
         }
      }
      parts.add(value.substring(start));
      return parts;
   }

   public static boolean contains(CharSequence text, char character) {
      return text.toString().indexOf(character) != -1;
   }

   public static int lastIndexOf(CharSequence text, char character) {
      return text.toString().lastIndexOf(character);
   }
}
