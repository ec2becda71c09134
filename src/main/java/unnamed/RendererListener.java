package unnamed;

/** Hears a renderer's decoder counts and video size. */
public interface RendererListener {
    void onCounters(DecoderCounts counters);

    void onVideoSizeChanged(VideoDimensions size);
}
