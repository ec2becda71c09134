/*
 * Parses Ogg Opus header packets. A packet starting with OPUS_HEAD produces the track format, and
 * a later packet starting with OPUS_TAGS adds comment metadata to that format. The seenTags flag
 * lets the tags be merged at most once, until reset is called with header data. packetDuration
 * converts a packet's duration into samples at the stream's sample rate.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public final class OpusReader extends StreamReaderBase {
   public static final byte[] OPUS_HEAD = new byte[]{79, 112, 117, 115, 72, 101, 97, 100};
   public static final byte[] OPUS_TAGS = new byte[]{79, 112, 117, 115, 84, 97, 103, 115};
   public boolean seenTags;

   public static boolean startsWith(SampleBuffer buffer, byte[] signature) {
      // Only peeks at the buffer: the position is restored after the read, so the buffer is
      // unmoved whatever the result.
      if (buffer.bytesLeft() < signature.length) {
         return false;
      } else {
         int position = buffer.position;
         byte[] header = new byte[signature.length];
         buffer.read(header, 0, signature.length);
         buffer.setPosition(position);
         return Arrays.equals(header, signature);
      }
   }

   @Override
   public final long packetDuration(SampleBuffer buffer) {
      byte[] data = buffer.data;
      // A packet of one byte passes 0 as the second byte.
      long durationUs = AudioUtil.packetDurationUs(data[0], data.length > 1 ? data[1] : (byte)0);
      // Converts microseconds to samples; for example, 20000 us at 48000 Hz gives 960.
      return this.sampleRate * durationUs / 1000000L;
   }

   @Override
   public final boolean readHeaders(SampleBuffer buffer, long position, HeaderHolder holder) throws ParseFailure {
      if (startsWith(buffer, OPUS_HEAD)) {
         byte[] header = Arrays.copyOf(buffer.data, buffer.limit);
         // Reads byte 9 of the header as an unsigned channel count, so 0xFF gives 255, not -1.
         int channelCount = header[9] & 255;
         ArrayList initData = AudioUtil.buildInitData(header);
         // If a format is already present, holder is left unchanged and the method falls through
         // to return true.
         if (holder.format == null) {
            TrackFormatBuilder builder = new TrackFormatBuilder();
            builder.containerMimeType = MimeUtil.normalize("audio/ogg");
            builder.sampleMimeType = MimeUtil.normalize("audio/opus");
            builder.channelCount = channelCount;
            // The sample rate is fixed at 48000 and is not taken from the header.
            builder.sampleRate = 48000;
            builder.initializationData = initData;
            holder.format = new TrackFormat(builder);
            return true;
         }
      } else {
         if (!startsWith(buffer, OPUS_TAGS)) {
            // Any other packet needs a format from an earlier header and returns false.
            Objects.requireNonNull(holder.format);
            return false;
         }

         Objects.requireNonNull(holder.format);
         if (!this.seenTags) {
            this.seenTags = true;
            // Skips the 8-byte signature before reading the comment header.
            buffer.skip(8);
            MetadataEntries metadata = AudioUtil.parseComments(Lists.fromArray(AudioUtil.readCommentHeader(buffer, false, false).comments));
            if (metadata != null) {
               TrackFormatBuilder builder = holder.format.buildUpon();
               // The new metadata comes first, followed by any metadata the format already had.
               builder.metadata = metadata.appendAll(holder.format.metadata);
               holder.format = new TrackFormat(builder);
               return true;
            }
         }
      }

      return true;
   }

   @Override
   public final void reset(boolean headerData) {
      super.reset(headerData);
      if (headerData) {
         this.seenTags = false;
      }

   }
}
