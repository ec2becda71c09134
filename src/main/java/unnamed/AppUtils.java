package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;

import tech.moduless.app.AwgService;

/**
 * The VPN app's helpers.
 */
public final class AppUtils {
   /**
    * The "vpn" prefs: conf, fb, ports, want, bypass, fbUntil, fbAlt.
    */
   public static SharedPreferences prefs(Context context) {
      return context.getSharedPreferences("vpn", Context.MODE_PRIVATE);
   }

   /**
    * Marks the tunnel as wanted and has AwgService bring it up (again) from the prefs.
    */
   public static void startTunnel(Context context) {
      prefs(context).edit().putBoolean("want", true).apply();
      context.startService(new Intent(context, AwgService.class));
   }

   /**
    * What status answers: on, mode (awg or fb), alt (fb runs its alternate config), since (epoch
    * seconds) and the last error.
    */
   public static Map currentStatus() {
      return MapUtils.mapOf(new IpAddressEntry[]{new IpAddressEntry("on", AwgService.tunnelHandle > 0), new IpAddressEntry("mode", AwgService.coreMode), new IpAddressEntry("alt", AwgService.usingAlt), new IpAddressEntry("since", AwgService.connectedSince), new IpAddressEntry("error", AwgService.lastError)});
   }

   /**
    * A subtitle sample's data: durationUs, the cue count, then each cue's text, alignment and
    * placement (DataOutputStream encoding; spans and bitmaps are not kept).
    */
   public static byte[] encodeCues(long durationUs, FixedList cues) {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      try {
         out.writeLong(durationUs);
         out.writeInt(cues.size());
         for (Object item : cues) {
            CueData cue = (CueData) item;
            out.writeUTF(cue.text == null ? "" : cue.text.toString());
            out.writeUTF(cue.textAlignment == null ? "" : cue.textAlignment.name());
            out.writeFloat(cue.line);
            out.writeInt(cue.lineType);
            out.writeInt(cue.lineAnchor);
            out.writeFloat(cue.position);
            out.writeInt(cue.positionAnchor);
            out.writeFloat(cue.size);
            out.writeBoolean(cue.windowColorSet);
            out.writeInt(cue.windowColor);
         }
      } catch (IOException e) {
         throw new IllegalStateException(e); // an in-memory stream does not fail
      }
      return bytes.toByteArray();
   }
}
