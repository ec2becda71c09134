package unnamed;

import android.util.Pair;

import java.io.IOException;

/** Hands load errors to its owner's event dispatcher on the owner's handler thread. */
public final class LoadEventDispatcher implements LoadEventListener {
    public final MediaPeriodHolder owner;

    public LoadEventDispatcher(MediaPeriodHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadError(int windowIndex, PeriodId periodId, LoadInfo loadInfo, LoadData loadData, IOException error, boolean wasCanceled) {
        owner.handler.post(new LoadErrorRunnable(this, Pair.create(windowIndex, periodId), loadInfo, loadData, error, wasCanceled));
    }
}
