package unnamed;

/**
 * Reads the packets of one Ogg logical stream: header packets until readHeaders gives false, then
 * audio packets, each with its duration in samples.
 */
public abstract class StreamReaderBase {
   public long sampleRate;
   public HeaderHolder headers = new HeaderHolder();
   public boolean readingHeaders = true;

   /**
    * A new stream (headerData true) has its headers read again; a seek keeps them.
    */
   public void reset(boolean headerData) {
      if (headerData) {
         this.headers = new HeaderHolder();
         this.readingHeaders = true;
      }
   }

   /**
    * Gives -1 for a header packet, else the packet's duration in samples. The packet that ends
    * header reading is the first audio packet; the sample rate then comes from the format.
    */
   public final long readPacket(SampleBuffer packet, long position) throws ParseFailure {
      if (this.readingHeaders) {
         int start = packet.position;
         if (readHeaders(packet, position, this.headers)) {
            return -1L;
         }
         this.readingHeaders = false;
         this.sampleRate = this.headers.format.sampleRate;
         packet.setPosition(start);
      }
      return packetDuration(packet);
   }

   public abstract long packetDuration(SampleBuffer packet);

   /**
    * Reads one header packet into holder; false when the packet is not a header.
    */
   public abstract boolean readHeaders(SampleBuffer packet, long position, HeaderHolder holder) throws ParseFailure;
}
