package unnamed;

import android.net.VpnService;

public final class VpnCompat {
   private VpnCompat() {
   }

   /**
    * API 29+: the tunnel is not metered, so apps treat it as they would the network beneath it.
    */
   public static void applyQ(VpnService.Builder builder) {
      builder.setMetered(false);
   }
}
