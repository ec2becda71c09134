package unnamed;

/**
 * Where a sample goes: cc data from CaptionUtil, encoded cues from SubtitleSampleWriter.
 */
public interface SampleSink {
   void sample(long timeUs, byte[] data);
}
