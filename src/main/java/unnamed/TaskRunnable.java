/*
 * Runs one of six deferred actions chosen by the type code and reads the three untyped fields as
 * that case's arguments. The actions are releasing an AudioTrack, refreshing a period queue,
 * registering a response handler, writing bytes to a stream, or forwarding one of two WebView
 * client callbacks. The constructor takes the arguments first and the type last. A type paired
 * with the wrong arguments fails with ClassCastException in run.
 */
package unnamed;

import android.media.AudioTrack;
import android.os.Handler;
import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import io.flutter.plugins.webviewflutter.WebViewClientProxyApi;

import java.util.Objects;

public final class TaskRunnable implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    public TaskRunnable(Object first, Object second, Object third, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.type) {
            // first is the AudioTrack, second the handler to notify, and third the consumer told
            // about the release.
            case 0: {
                AudioTrack audioTrack = (AudioTrack) this.first;
                Handler handler = (Handler) this.second;
                AudioTrackReleaser consumer = (AudioTrackReleaser) this.third;
                try {
                    audioTrack.flush();
                    audioTrack.release();
                } finally {
                    // Posting is skipped once the handler's thread has ended.
                    if (handler.getLooper().getThread().isAlive()) {
                        handler.post(new PostTask(4, consumer));
                    }
                    synchronized (AudioTrackUtil.lock) {
                        // Guarded by AudioTrackUtil.lock; the last pending release shuts the
                        // executor down and clears the shared field.
                        if (--AudioTrackUtil.pendingReleaseCount == 0) {
                            AudioTrackUtil.releaseExecutor.shutdown();
                            AudioTrackUtil.releaseExecutor = null;
                        }
                    }
                }
                return;
            }
            case 1: {
                MediaPeriodHolder mediaPeriodHolder = (MediaPeriodHolder) this.first;
                TracksProvider tracksProvider = (TracksProvider) this.second;
                PeriodId mediaPeriodId = (PeriodId) this.third;
                MediaPeriodEventDispatcher eventDispatcher = mediaPeriodHolder.eventDispatcher;
                FixedList periods = tracksProvider.build();
                SampleStreamState sampleStreamState = eventDispatcher.periodTracker;
                PlayerInterface player = eventDispatcher.player;
                Objects.requireNonNull(player);
                Objects.requireNonNull(sampleStreamState);
                // The queue gets a copy of the new period list. With a non-empty list the first
                // period becomes the playing period and the given id the reading period; an empty
                // list leaves both unchanged.
                sampleStreamState.queue = FixedList.copyOf(periods);
                if (!periods.isEmpty()) {
                    sampleStreamState.playingPeriodId = (PeriodId) periods.get(0);
                    Objects.requireNonNull(mediaPeriodId);
                    sampleStreamState.readingPeriodId = mediaPeriodId;
                }
                // The current period is resolved only when none is known yet, so an existing
                // choice survives this refresh.
                if (sampleStreamState.currentPeriodId == null) {
                    sampleStreamState.currentPeriodId = SampleStreamState.resolveCurrentPeriod(
                            player,
                            sampleStreamState.queue,
                            sampleStreamState.playingPeriodId,
                            sampleStreamState.periodInfo);
                }
                sampleStreamState.update(((PlayerImpl) player).getTimeline());
                return;
            }
            case 2: {
                ConnectionRequest connectionRequest = (ConnectionRequest) this.first;
                String label = (String) this.second;
                ResponseEvent event = (ResponseEvent) this.third;
                ConnectionState state = (ConnectionState) connectionRequest.context.state;
                SessionController controller = state.controller;
                state.label = label;
                ResponseHandler responseHandler = event.getHandler();
                // A handler is registered under the event id only when one is present, and only
                // then is the controller marked dirty; flush runs in either case.
                if (responseHandler != null) {
                    SessionRegistry registry = controller.registry;
                    registry.handlerTable.handlers.put(event.getId(), responseHandler);
                    controller.dirty = true;
                }
                controller.flush();
                return;
            }
            case 3: {
                StreamWriter writer = (StreamWriter) this.first;
                byte[] bytes = (byte[]) this.second;
                Objects.requireNonNull(writer);
                try {
                    writer.output.write(bytes);
                } catch (Exception ignored) {
                    // write failures are ignored
                }
                return;
            }
            case 4: {
                WebViewClientProxyApi.WebViewClientImpl client = (WebViewClientProxyApi.WebViewClientImpl) this.first;
                client.api.onReceivedClientCertRequest(
                        client,
                        (WebView) this.second,
                        (ClientCertRequest) this.third,
                        new IndexedFunction(11));
                return;
            }
            // Any type outside 0 to 4 lands here and forwards a resource-loading request with an
            // IndexedFunction(11) callback, as type 4 does for certificate requests.
            default: {
                WebViewClientProxyApi.WebViewClientImpl client = (WebViewClientProxyApi.WebViewClientImpl) this.first;
                client.api.requestLoading(
                        client,
                        (WebView) this.second,
                        (WebResourceRequest) this.third,
                        new IndexedFunction(11));
                return;
            }
        }
    }
}
