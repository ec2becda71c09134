package unnamed;

import java.util.ArrayList;

/**
 * One SEI queue entry: the buffers sharing a timestamp, ordered by that timestamp.
 */
public final class TimedBuffers implements Comparable<TimedBuffers> {
   public long timestamp;
   public final ArrayList buffers = new ArrayList();

   @Override
   public int compareTo(TimedBuffers other) {
      return Long.compare(this.timestamp, other.timestamp);
   }
}
