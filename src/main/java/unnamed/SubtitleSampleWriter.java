package unnamed;

import java.util.ArrayList;

/**
 * Keeps a subtitle track's encoded samples and writes them to its output; samples ending before
 * seekTimeUs wait (-9223372036854775807: no seek time).
 */
public final class SubtitleSampleWriter {
   public final ArrayList samples = new ArrayList();
   public long seekTimeUs = -9223372036854775807L;
   public final SampleSink output;

   public SubtitleSampleWriter(SampleSink output) {
      this.output = output;
   }

   public void writeSample(EncodedSample sample) {
      this.output.sample(sample.timeUs, sample.data);
   }
}
