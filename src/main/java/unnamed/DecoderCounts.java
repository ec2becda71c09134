package unnamed;

/** A decoder's frame counts; the decoder updates them under this object's monitor. */
public final class DecoderCounts {
    public int droppedCount;
    public int skippedCount;
}
