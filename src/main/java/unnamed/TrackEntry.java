package unnamed;

/**
 * One track of a group as a renderer sees it; support is the renderer's support flags for it.
 */
public final class TrackEntry {
   public final int rendererIndex;
   public final TrackSet group;
   public final int trackIndex;
   public final TrackFormat format;
   public final SelectionParams params;
   public final int support;

   public TrackEntry(int rendererIndex, TrackSet group, int trackIndex, SelectionParams params, int support) {
      this.rendererIndex = rendererIndex;
      this.group = group;
      this.trackIndex = trackIndex;
      this.format = group.formats[trackIndex];
      this.params = params;
      this.support = support;
   }
}
