package unnamed;

/**
 * A group of tracks of the same content, e.g. one stream at several bitrates.
 */
public final class TrackSet {
   public final int length;
   public final TrackFormat[] formats;

   public TrackSet(TrackFormat... formats) {
      this.formats = formats;
      this.length = formats.length;
   }
}
