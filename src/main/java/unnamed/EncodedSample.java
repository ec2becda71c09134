/*
 * Pairs a timestamp with a data array, which is kept by reference and not copied.
 */
package unnamed;

public final class EncodedSample {
   public final long timeUs;
   public final byte[] data;

   public EncodedSample(long timeUs, byte[] data) {
      this.timeUs = timeUs;
      this.data = data;
   }
}
