package unnamed;

/**
 * Hands the cc data of SEI or user-data buffers to its outputs (CallbackDispatcher kinds 23 and other).
 */
public final class SeiConsumer {
   public final SampleSink[] outputs;

   public SeiConsumer(SampleSink... outputs) {
      this.outputs = outputs;
   }
}
