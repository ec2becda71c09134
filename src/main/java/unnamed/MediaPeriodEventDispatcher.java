/*
 * Turns load errors into analytics events. The window index and period are wrapped in a
 * PlaybackEventTime and bundled with the load details in a CallbackDispatcher. The event then goes
 * to every listener.
 */
package unnamed;

import java.io.IOException;

/** Analytics dispatcher: tracks the player's period queue and sends events to its listeners. */
public final class MediaPeriodEventDispatcher implements LoadEventListener {
    /**
     * Flag sent with each load error; ListenerSet.send does not filter on it.
     */
    public static final int EVENT_LOAD_ERROR = 1003;

    public final SampleStreamState periodTracker = new SampleStreamState();
    public final ListenerSet listeners = new ListenerSet();
    public PlayerInterface player;

    @Override
    public void onLoadError(int windowIndex, PeriodId periodId, LoadInfo loadInfo, LoadData loadData, IOException error, boolean wasCanceled) {
        listeners.send(EVENT_LOAD_ERROR, new CallbackDispatcher(new PlaybackEventTime(windowIndex, periodId), loadInfo, loadData, error, wasCanceled));
    }
}
