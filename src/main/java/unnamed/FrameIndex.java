package unnamed;

/**
 * A stream of frameCount frames at sampleRate frames a second.
 */
public final class FrameIndex {
   public final long sampleRate;
   public final long frameCount;

   public FrameIndex(long sampleRate, long frameCount) {
      this.sampleRate = sampleRate;
      this.frameCount = frameCount;
   }
}
