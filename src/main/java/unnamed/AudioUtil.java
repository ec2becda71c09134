package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Opus packet and Ogg header rules (RFC 6716, RFC 7845) and Vorbis comment headers.
 */
public final class AudioUtil {
   /** The decoder needs this much audio before a seek target to converge (RFC 7845). */
   public static final long SEEK_PRE_ROLL_NS = 80000000L;

   private AudioUtil() {
   }

   /**
    * The TOC byte's config (top 5 bits) gives the frame length: SILK 10/20/40/60 ms, hybrid
    * 10/20 ms, CELT 2.5/5/10/20 ms. Its code (low 2 bits) gives the frame count: 0 one, 1 and 2
    * two, 3 the count in the low 6 bits of the next byte.
    */
   public static long packetDurationUs(byte toc, byte second) {
      int config = (toc & 255) >> 3;
      long frameUs;
      if (config < 12) {
         frameUs = new long[]{10000L, 20000L, 40000L, 60000L}[config & 3];
      } else if (config < 16) {
         frameUs = 10000L << (config & 1);
      } else {
         frameUs = 2500L << (config & 3);
      }
      int code = toc & 3;
      int frames = code == 0 ? 1 : code == 3 ? second & 63 : 2;
      return frames * frameUs;
   }

   /**
    * The decoder's init data: the OpusHead packet, then the pre-skip (bytes 10-11, samples at
    * 48 kHz) and the seek pre-roll, each in nanoseconds as 8 native-order bytes.
    */
   public static ArrayList buildInitData(byte[] header) {
      long preSkipSamples = (header[11] & 255) << 8 | header[10] & 255;
      ArrayList initData = new ArrayList(3);
      initData.add(header);
      initData.add(nanosBytes(preSkipSamples * 1000000000L / 48000L));
      initData.add(nanosBytes(SEEK_PRE_ROLL_NS));
      return initData;
   }

   private static byte[] nanosBytes(long nanos) {
      return ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(nanos).array();
   }

   /**
    * Reads a comment header from the buffer's position: [packet type 3 and "vorbis"], vendor,
    * comments (little-endian 32-bit lengths, UTF-8 text)[, framing bit].
    */
   public static CommentHeader readCommentHeader(SampleBuffer buffer, boolean hasMetadataHeader, boolean hasFramingBit) throws ParseFailure {
      if (hasMetadataHeader) {
         byte[] type = readBytes(buffer, 7);
         if (type[0] != 3 || !new String(type, 1, 6, StandardCharsets.US_ASCII).equals("vorbis")) {
            throw new ParseFailure("not a comment header");
         }
      }
      String vendor = readString(buffer);
      int count = readLength(buffer);
      String[] comments = new String[count];
      for (int i = 0; i < count; i++) {
         comments[i] = readString(buffer);
      }
      if (hasFramingBit && (readBytes(buffer, 1)[0] & 1) == 0) {
         throw new ParseFailure("framing bit not set");
      }
      return new CommentHeader(vendor, comments);
   }

   /**
    * Comments are KEY=value; one without '=' is skipped. Null when none is left.
    */
   public static MetadataEntries parseComments(List comments) {
      ArrayList entries = new ArrayList();
      for (Object item : comments) {
         String comment = (String) item;
         int split = comment.indexOf('=');
         if (split >= 0) {
            entries.add(new MetadataEntry(comment.substring(0, split), comment.substring(split + 1)));
         }
      }
      return entries.isEmpty() ? null : new MetadataEntries(entries);
   }

   private static String readString(SampleBuffer buffer) throws ParseFailure {
      return new String(readBytes(buffer, readLength(buffer)), StandardCharsets.UTF_8);
   }

   private static int readLength(SampleBuffer buffer) throws ParseFailure {
      byte[] b = readBytes(buffer, 4);
      int length = (b[3] & 255) << 24 | (b[2] & 255) << 16 | (b[1] & 255) << 8 | b[0] & 255;
      if (length < 0) {
         throw new ParseFailure("comment header length " + length);
      }
      return length;
   }

   private static byte[] readBytes(SampleBuffer buffer, int length) throws ParseFailure {
      if (buffer.bytesLeft() < length) {
         throw new ParseFailure("comment header too short");
      }
      byte[] bytes = new byte[length];
      buffer.read(bytes, 0, length);
      return bytes;
   }

   public static final class CommentHeader {
      public final String vendor;
      public final String[] comments;

      public CommentHeader(String vendor, String[] comments) {
         this.vendor = vendor;
         this.comments = comments;
      }
   }
}
