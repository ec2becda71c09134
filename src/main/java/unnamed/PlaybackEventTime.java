package unnamed;

/** Where in the playback an event happened. */
public final class PlaybackEventTime {
    public final int windowIndex;
    public final PeriodId periodId;

    public PlaybackEventTime(int windowIndex, PeriodId periodId) {
        this.windowIndex = windowIndex;
        this.periodId = periodId;
    }
}
