/*
 * Tests a timestamp-ordered queue of sample buffers and an SEI reader that pulls caption bytes out
 * of SEI payloads. Buffers wait in the queue until it grows past its maximum size or the size is
 * lowered, then leave oldest timestamp first. Pooled readers and entries are reused, so each must
 * carry only its new data.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class SeiQueueTest {
   /**
    * One above Long.MIN_VALUE, so it sorts before every real timestamp.
    */
   static final long UNSET = -9223372036854775807L;
   final List<String> out = new ArrayList<>();

   /** An SEI NAL body: a user-data-unregistered payload, then an ATSC caption payload with one cc triplet. */
   static SampleBuffer sei(int cc) {
      return new SampleBuffer(new byte[]{5, 2, 9, 9,
            4, 14, (byte) 0xB5, 0, 0x31, 'G', 'A', '9', '4', 3, 0x41, (byte) 0xFF, (byte) 0xFC, (byte) cc, 0, (byte) 0xFF,
            (byte) 0x80});
   }

   /**
    * Records the timestamp and the bytes between the buffer's position and limit.
    */
   void record(long timeUs, SampleBuffer buffer) {
      out.add(timeUs + ":" + new String(Arrays.copyOfRange(buffer.data, buffer.position, buffer.limit)));
   }

   @Test
   public void captionsReachOutputsInTimestampOrder() {
      SeiConsumer sei = new SeiConsumer((timeUs, data) -> out.add(timeUs + ":" + data[1]));
      WireGuardConfig queue = new WireGuardConfig(new CallbackDispatcher(23, sei));
      queue.queueBuffer(20, sei('A'));
      queue.queueBuffer(20, sei('B'));
      queue.queueBuffer(10, sei('C'));
      assertTrue(out.isEmpty());
      // Nothing leaves the queue until setMaxSize(0) flushes it. The unset time sorts first, and
      // the two buffers at 20 keep their arrival order, A (65) before B (66).
      queue.queueBuffer(UNSET, sei('D'));
      queue.setMaxSize(0);
      // With a maximum size of 0, a new buffer passes straight through.
      queue.queueBuffer(30, sei('E'));
      assertEquals(Arrays.asList(UNSET + ":68", "10:67", "20:65", "20:66", "30:69"), out);
   }

   @Test
   public void directvCaptionsStartAfterTheLengthByte() {
      // Prints the two bytes after the first one in each caption payload the consumer receives.
      SeiConsumer sei = new SeiConsumer((timeUs, data) -> out.add(timeUs + ":" + new String(data, 1, 2)));
      WireGuardConfig queue = new WireGuardConfig(new CallbackDispatcher(23, sei));
      queue.queueBuffer(900, new SampleBuffer(new byte[]{
            4, 10, (byte) 0xB5, 0, 0x2F, 3, 5, 0x41, (byte) 0xFF, (byte) 0xFC, 'T', 'V', (byte) 0x80}));
      queue.setMaxSize(0);
      assertEquals(Arrays.asList("900:TV"), out);
   }

   @Test
   public void overflowSendsOldestAndOlderThanHeadGoesStraightThrough() {
      WireGuardConfig queue = new WireGuardConfig((BufferConsumer) this::record);
      queue.setMaxSize(2);
      queue.queueBuffer(3, new SampleBuffer("c".getBytes()));
      queue.queueBuffer(1, new SampleBuffer("a".getBytes()));
      // A third entry overflows size 2, so the oldest, 1:a, is sent. 0:z is older than the new
      // head at 2, so it is sent at once instead of queued.
      queue.queueBuffer(2, new SampleBuffer("b".getBytes()));
      queue.queueBuffer(0, new SampleBuffer("z".getBytes()));
      assertEquals(Arrays.asList("1:a", "0:z"), out);
   }

   @Test
   public void pooledReadersAndEntriesComeBackClean() {
      WireGuardConfig queue = new WireGuardConfig((BufferConsumer) this::record);
      SampleBuffer input = new SampleBuffer("xabc".getBytes());
      // Only bytes from the position on are kept, so the skipped x never appears.
      input.skip(1);
      queue.queueBuffer(5, input);
      queue.setMaxSize(0);
      queue.setMaxSize(1);
      // Same timestamp as the flushed (pooled) entry, in a reused, larger reader.
      queue.queueBuffer(5, new SampleBuffer("d".getBytes()));
      // Entry 6 overflows size 1 and pushes out 5:d. Its reused reader held abc before but now
      // yields only d.
      queue.queueBuffer(6, new SampleBuffer("ef".getBytes()));
      queue.setMaxSize(0);
      assertEquals(Arrays.asList("5:abc", "5:d", "6:ef"), out);
   }
}
