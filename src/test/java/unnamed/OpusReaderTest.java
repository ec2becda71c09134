/*
 * Tests an Ogg Opus packet reader and its helpers. The identification and comment headers are
 * consumed, with readPacket returning -1, and turned into one TrackFormat. Later packets report
 * their sample count from the TOC byte, and reset(true) lets the headers be read again. The tests
 * also cover packet durations from TOC bytes and parsing of the comment header into metadata
 * entries.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class OpusReaderTest {
   /**
    * An identification header as the reader receives it; the tests check that it is stored
    * unchanged as the first initialization entry.
    */
   static final byte[] HEAD = {'O', 'p', 'u', 's', 'H', 'e', 'a', 'd', 1, 2, 0x38, 1, (byte) 0x80, (byte) 0xBB, 0, 0, 0, 0, 0};

   /**
    * Writes v as four little-endian bytes, the integer layout the comment header uses.
    */
   static void le(ByteArrayOutputStream out, int v) {
      out.writeBytes(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(v).array());
   }

   /**
    * Builds a comment header: the magic, a 3-byte vendor string, the comment count, then each
    * comment as length-prefixed UTF-8.
    */
   static byte[] tags(String... comments) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      out.writeBytes("OpusTags".getBytes(StandardCharsets.US_ASCII));
      le(out, 3);
      out.writeBytes("abc".getBytes(StandardCharsets.US_ASCII));
      le(out, comments.length);
      for (String c : comments) {
         byte[] b = c.getBytes(StandardCharsets.UTF_8);
         le(out, b.length);
         out.writeBytes(b);
      }
      return out.toByteArray();
   }

   /**
    * Reads the first eight bytes as a native-order long, the form in which nanosecond values sit
    * in the initialization data.
    */
   static long nanos(Object bytes) {
      return ByteBuffer.wrap((byte[]) bytes).order(ByteOrder.nativeOrder()).getLong();
   }

   @Test
   public void headersGiveFormatAndTagsOncePerResetThenPacketsTheirDuration() throws Exception {
      OpusReader reader = new OpusReader();
      assertEquals(-1, reader.readPacket(new SampleBuffer(HEAD), 0));
      assertEquals(-1, reader.readPacket(new SampleBuffer(tags("ARTIST=Me", "no separator")), 0));
      // A second comment header before any audio is also swallowed, and its TITLE does not replace
      // the metadata taken from the first.
      assertEquals(-1, reader.readPacket(new SampleBuffer(tags("TITLE=Later")), 0));
      // CELT fullband 20 ms, one frame: the first non-header packet is audio.
      assertEquals(960, reader.readPacket(new SampleBuffer(new byte[]{(byte) 0xF8, 7, 7}), 0));
      // The 960 above is 20 ms at 48,000 Hz. The format checked here was built from the headers
      // read before that packet.
      TrackFormat format = reader.headers.format;
      assertEquals("audio/ogg", format.containerMimeType);
      assertEquals("audio/opus", format.sampleMimeType);
      assertEquals(2, format.channelCount);
      assertEquals(48000, format.sampleRate);
      List init = format.initializationData;
      assertArrayEquals(HEAD, (byte[]) init.get(0));
      // 312 samples over 48,000 Hz is 6.5 ms, held as 6,500,000 ns. The next entry holds 80 ms as
      // 80,000,000 ns.
      assertEquals(6500000L, nanos(init.get(1))); // 312 samples pre-skip
      assertEquals(80000000L, nanos(init.get(2)));
      // The comment without '=' is dropped, so only ARTIST remains.
      assertEquals(new MetadataEntries(new MetadataEntry("ARTIST", "Me")), format.metadata);

      // After reset(true) the header pair is parsed afresh, and the new tags replace the old ones.
      reader.reset(true);
      reader.readPacket(new SampleBuffer(HEAD), 0);
      reader.readPacket(new SampleBuffer(tags("TITLE=Later")), 0);
      assertEquals(new MetadataEntries(new MetadataEntry("TITLE", "Later")), reader.headers.format.metadata);
   }

   @Test
   public void tocGivesFrameLengthAndCount() {
      assertEquals(60000, AudioUtil.packetDurationUs((byte) 0x18, (byte) 0)); // SILK 60 ms, code 0
      assertEquals(40000, AudioUtil.packetDurationUs((byte) 0x0A, (byte) 0)); // SILK 20 ms, code 2
      assertEquals(40000, AudioUtil.packetDurationUs((byte) 0x69, (byte) 0)); // hybrid 20 ms, code 1
      // Code 3 takes the frame count from the low six bits of the second byte: 0xB0 gives 48, and
      // 48 × 2,500 µs is 120,000 µs. Codes 1 and 2 count two frames, and code 0 counts one.
      assertEquals(120000, AudioUtil.packetDurationUs((byte) 0x83, (byte) 0xB0)); // CELT 2.5 ms x 48
   }

   @Test
   public void commentHeaderParsing() throws Exception {
      SampleBuffer buffer = new SampleBuffer(tags("A=1=2", "B=", "junk"));
      // readCommentHeader is called here with the eight magic bytes already skipped.
      buffer.skip(8);
      String[] comments = AudioUtil.readCommentHeader(buffer, false, false).comments;
      assertEquals(Arrays.asList("A=1=2", "B=", "junk"), Arrays.asList(comments));
      // Comments split at the first '=', so A=1=2 keeps 1=2 as its value and B= gives an empty
      // value. junk, which has no separator, is dropped, and a list holding only junk yields null.
      assertEquals(new MetadataEntries(new MetadataEntry("A", "1=2"), new MetadataEntry("B", "")),
            AudioUtil.parseComments(Arrays.asList(comments)));
      assertNull(AudioUtil.parseComments(Arrays.asList("junk")));
      byte[] cut = tags("ARTIST=Me");
      // Cutting two bytes off the last comment makes its declared length overrun the data, which
      // fails with ParseFailure.
      SampleBuffer truncated = new SampleBuffer(Arrays.copyOf(cut, cut.length - 2));
      truncated.skip(8);
      assertThrows(ParseFailure.class, () -> AudioUtil.readCommentHeader(truncated, false, false));
   }
}
