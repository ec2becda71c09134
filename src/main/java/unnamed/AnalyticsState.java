package unnamed;

/** What an analytics listener has seen: video size, dropped and skipped frame totals, last load's data type. */
public final class AnalyticsState {
    public VideoDimensions videoSize;
    public int droppedTotal;
    public int skippedTotal;
    public int lastDataType;
}
