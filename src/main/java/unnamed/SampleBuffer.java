package unnamed;

/**
 * A byte array read from position up to limit.
 */
public final class SampleBuffer {
   public byte[] data;
   public int position;
   public int limit;

   public SampleBuffer() {
      this.data = new byte[0];
   }

   public SampleBuffer(byte[] data) {
      this.data = data;
      this.limit = data.length;
   }

   public int bytesLeft() {
      return this.limit - this.position;
   }

   /**
    * Makes room for length bytes (keeping the array when it is big enough) and rewinds.
    */
   public void reset(int length) {
      if (this.data.length < length) {
         this.data = new byte[length];
      }
      this.position = 0;
      this.limit = length;
   }

   public void read(byte[] target, int offset, int length) {
      System.arraycopy(this.data, this.position, target, offset, length);
      this.position += length;
   }

   public void setPosition(int position) {
      Checks.checkArgument(position >= 0 && position <= this.limit);
      this.position = position;
   }

   public void skip(int length) {
      setPosition(this.position + length);
   }
}
