package unnamed;

import java.util.List;

public interface PlayerInterface {
    /** The uids of the timeline's periods, in order. */
    List getTimeline();

    int getCurrentPeriodIndex();
}
