package unnamed;

/**
 * Receives the SEI queue's buffers (WireGuardConfig built from a consumer), in timestamp order.
 */
public interface BufferConsumer {
   void flushTimestamp(long timeUs, SampleBuffer buffer);
}
