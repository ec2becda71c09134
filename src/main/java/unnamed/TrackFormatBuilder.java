/*
 * Mutable fields that TrackFormat's constructor reads once; the two counts start at -1, not 0.
 */
package unnamed;

import java.util.List;

public final class TrackFormatBuilder {
   public String containerMimeType;
   public String sampleMimeType;
   public int channelCount = -1;
   public int sampleRate = -1;
   public List initializationData;
   public MetadataEntries metadata;
}
