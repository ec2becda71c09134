package unnamed;

import java.util.Collections;
import java.util.List;

/** Tracks the player's period queue: the queued periods, the playing, reading and current ones, the timeline. */
public final class SampleStreamState {
    public FixedList queue = FixedList.builder().build();
    public PeriodId playingPeriodId;
    public PeriodId readingPeriodId;
    public PeriodId currentPeriodId;
    public final PeriodInfo periodInfo = new PeriodInfo();
    public List timeline = Collections.emptyList();

    /**
     * The queued period the player is in now, else the playing period if the player is in it;
     * null for an empty timeline or no match. period receives the player's current period.
     */
    public static PeriodId resolveCurrentPeriod(PlayerInterface player, FixedList queue, PeriodId playing, PeriodInfo period) {
        List timeline = player.getTimeline();
        if (timeline.isEmpty()) {
            return null;
        }
        period.uid = timeline.get(player.getCurrentPeriodIndex());
        for (Object item : queue) {
            if (((PeriodId) item).periodUid.equals(period.uid)) {
                return (PeriodId) item;
            }
        }
        return playing != null && playing.periodUid.equals(period.uid) ? playing : null;
    }

    public void update(List timeline) {
        this.timeline = timeline;
    }
}
