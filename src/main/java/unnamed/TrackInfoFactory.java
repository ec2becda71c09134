package unnamed;

/**
 * One FixedList of TrackEntry per track group of a renderer.
 */
public interface TrackInfoFactory {
   FixedList createTrackInfos(int rendererIndex, TrackSet group, int[] supports);
}
