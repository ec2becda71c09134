package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapUtils {
   private MapUtils() {
   }

   /**
    * A map of the pairs' first values to their second values, in order.
    */
   public static Map mapOf(IpAddressEntry[] pairs) {
      Map<Object, Object> map = new LinkedHashMap<>();
      for (IpAddressEntry pair : pairs) {
         map.put(pair.first, pair.second);
      }
      return map;
   }
}
