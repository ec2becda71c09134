/*
 * Captures the arguments of a load error so run can report them later, forwarding them unchanged
 * to the owner's event dispatcher through onLoadError.
 */
package unnamed;

import android.util.Pair;

import java.io.IOException;

public final class LoadErrorRunnable implements Runnable {
        public final LoadEventDispatcher dispatcher;
        /**
         * run unboxes first to an int, so a null first throws NullPointerException when the task
         * runs, not when it is built.
         */
        public final Pair<Integer, PeriodId> idAndPeriod;
        public final LoadInfo loadInfo;
        public final LoadData loadData;
        public final IOException exception;
        public final boolean wasCanceled;

        public LoadErrorRunnable(LoadEventDispatcher parent, Pair<Integer, PeriodId> idAndPeriod, LoadInfo loadInfo, LoadData loadData, IOException exception, boolean wasCanceled) {
            dispatcher = parent;
            this.idAndPeriod = idAndPeriod;
            this.loadInfo = loadInfo;
            this.loadData = loadData;
            this.exception = exception;
            this.wasCanceled = wasCanceled;
        }

        @Override
        public final void run() {
            // The dispatcher is looked up when the task runs, not at construction, so it reflects
            // the owner's state at that moment.
            MediaPeriodEventDispatcher mediaPeriodEventDispatcher = dispatcher.owner.eventDispatcher;
            Pair<Integer, PeriodId> idAndPeriod = this.idAndPeriod;
            mediaPeriodEventDispatcher.onLoadError(
                    ((Integer) idAndPeriod.first).intValue(),
                    (PeriodId) idAndPeriod.second,
                    loadInfo,
                    loadData,
                    exception,
                    wasCanceled);
        }
    }
