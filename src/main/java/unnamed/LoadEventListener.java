/*
 * Receives a load error together with its window index and period, the load, its data, the error
 * and whether the load was canceled.
 */
package unnamed;

import java.io.IOException;

public interface LoadEventListener {
    void onLoadError(int windowIndex, PeriodId periodId, LoadInfo loadInfo, LoadData loadData, IOException error, boolean wasCanceled);
}
