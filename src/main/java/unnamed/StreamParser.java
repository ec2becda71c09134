package unnamed;

/**
 * A video stream's caption outputs, fed SEI payloads by CallbackDispatcher kind 14.
 */
public final class StreamParser {
   public final SampleSink[] outputs;

   public StreamParser(SampleSink... outputs) {
      this.outputs = outputs;
   }
}
