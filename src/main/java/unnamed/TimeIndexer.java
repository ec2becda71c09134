package unnamed;

/**
 * Maps a time in microseconds to an index, such as a frame number.
 */
public interface TimeIndexer {
   long scaleTimestamp(long timeUs);
}
