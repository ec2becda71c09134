package unnamed;

/**
 * Cues shown from startTimeUs for durationUs; an unset duration (-9223372036854775807) leaves the
 * end unset too.
 */
public final class TimedCues {
   public final FixedList cues;
   public final long startTimeUs;
   public final long durationUs;
   public final long endTimeUs;

   public TimedCues(FixedList cues, long startTimeUs, long durationUs) {
      this.cues = cues;
      this.startTimeUs = startTimeUs;
      this.durationUs = durationUs;
      this.endTimeUs = durationUs == -9223372036854775807L ? durationUs : startTimeUs + durationUs;
   }
}
