package unnamed;

/**
 * What header packets have given so far.
 */
public final class HeaderHolder {
   public TrackFormat format;
}
