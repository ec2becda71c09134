/*
 * Holds the properties of one track as an immutable value built from a TrackFormatBuilder.
 * buildUpon goes the other way: it fills a fresh builder with the same values, so a caller can
 * change a few and construct a new format. The builder is only read during construction, so later
 * edits to it do not reach an existing format.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * An immutable track format; buildUpon gives a builder holding its values.
 */
public final class TrackFormat {
   public final String containerMimeType;
   public final String sampleMimeType;
   public final int channelCount;
   public final int sampleRate;
   public final List initializationData;
   public final MetadataEntries metadata;

   public TrackFormat(TrackFormatBuilder builder) {
      this.containerMimeType = builder.containerMimeType;
      this.sampleMimeType = builder.sampleMimeType;
      this.channelCount = builder.channelCount;
      this.sampleRate = builder.sampleRate;
      // A null list becomes an empty one, so readers of initializationData never need a null
      // check; a non-null list is kept as the same reference, not copied.
      this.initializationData = builder.initializationData == null ? Collections.emptyList() : builder.initializationData;
      this.metadata = builder.metadata;
   }

   public TrackFormatBuilder buildUpon() {
      TrackFormatBuilder builder = new TrackFormatBuilder();
      builder.containerMimeType = this.containerMimeType;
      builder.sampleMimeType = this.sampleMimeType;
      builder.channelCount = this.channelCount;
      builder.sampleRate = this.sampleRate;
      builder.initializationData = this.initializationData;
      builder.metadata = this.metadata;
      return builder;
   }
}
