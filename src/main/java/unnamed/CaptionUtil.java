package unnamed;

import java.util.Arrays;

/**
 * CEA-608/708 captions carried in H.264/H.265 SEI messages (ATSC A/53).
 */
public final class CaptionUtil {
   private CaptionUtil() {
   }

   /**
    * Reads SEI messages up to the trailing byte; each registered-user-data payload (type 4) of
    * ATSC (provider 0x31, "GA94") or DirecTV (provider 0x2F) with user data type 3 holds cc data;
    * DirecTV puts a user_data_length byte between the type and the cc data.
    */
   public static void consume(long timeUs, SampleBuffer buffer, SampleSink[] outputs) {
      while (buffer.bytesLeft() > 1) {
         int payloadType = readFfCoded(buffer);
         int payloadSize = readFfCoded(buffer);
         int next = buffer.position + payloadSize;
         if (payloadSize < 0 || next > buffer.limit) {
            return;
         }
         byte[] d = buffer.data;
         int p = buffer.position;
         if (payloadType == 4 && payloadSize >= 8 && (d[p] & 255) == 0xB5) {
            int provider = (d[p + 1] & 255) << 8 | d[p + 2] & 255;
            boolean atsc = provider == 0x31 && d[p + 3] == 'G' && d[p + 4] == 'A' && d[p + 5] == '9' && d[p + 6] == '4';
            int typeAt = atsc ? p + 7 : p + 3;
            if ((atsc || provider == 0x2F) && d[typeAt] == 3) {
               buffer.setPosition(atsc ? typeAt + 1 : typeAt + 2);
               consumeCcData(timeUs, buffer, outputs);
            }
         }
         buffer.setPosition(next);
      }
   }

   /**
    * Reads cc_data(): flags and cc_count, em_data, then cc_count 3-byte triplets, which go to
    * every output as one sample. Nothing is written when process_cc_data_flag is clear.
    */
   public static void consumeCcData(long timeUs, SampleBuffer buffer, SampleSink[] outputs) {
      int first = buffer.bytesLeft() < 2 ? 0 : buffer.data[buffer.position] & 255;
      if ((first & 0x40) == 0) {
         return;
      }
      int start = buffer.position + 2;
      int length = (first & 0x1F) * 3;
      if (start + length > buffer.limit) {
         return;
      }
      for (SampleSink output : outputs) {
         output.sample(timeUs, Arrays.copyOfRange(buffer.data, start, start + length));
      }
      buffer.setPosition(start + length);
   }

   /** A value written as 0xFF bytes (255 each) plus a last byte; -1 when the buffer ends first. */
   private static int readFfCoded(SampleBuffer buffer) {
      int value = 0;
      while (buffer.bytesLeft() > 0) {
         int b = buffer.data[buffer.position++] & 255;
         value += b;
         if (b != 255) {
            return value;
         }
      }
      return -1;
   }
}
