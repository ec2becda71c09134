/*
 * Robolectric tests for player plumbing: listener sets that fan analytics and player events out to
 * observers, and load errors routed through a handler. They also cover AudioTrack release on a
 * background executor, period queue updates, an audio session value holder that notifies renderers
 * and listeners, and handler-posted renderer callbacks. The remaining tests cover HDMI capability
 * broadcasts, handler thread names, audio focus requests and looking up a video player by id. Work
 * posted to the main looper runs only when idle() drains it, so tests assert before and after that
 * call to show what is deferred.
 */
package unnamed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.LongSparseArray;

import io.flutter.plugins.videoplayer.VideoPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayerAudioJobsTest {
    /**
     * Shared record of every callback the tests' listeners receive, in arrival order.
     */
    private final List<Object> got = new ArrayList<>();

    /**
     * Runs every task queued on the paused main looper; Robolectric holds posted work until then.
     */
    private void idle() {
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void listenerSetsDeliverAnalyticsAndPlayerEvents() {
        AnalyticsState state = new AnalyticsState();
        ListenerSet analytics = new ListenerSet();
        analytics.listeners.add(state);
        VideoDimensions size = new VideoDimensions(1920, 1080);
        DecoderCounts counts = new DecoderCounts();
        // Each counters event adds its counts, so two sends give 6 dropped and 4 skipped.
        counts.droppedCount = 3;
        counts.skippedCount = 2;
        analytics.send(0, new CallbackDispatcher(2, size));
        analytics.send(0, new CallbackDispatcher(3, counts));
        analytics.send(0, new CallbackDispatcher(3, counts));
        // The load event's data type, 4, is kept as lastDataType.
        analytics.send(0, new CallbackDispatcher(null, new LoadInfo(), new LoadData(4), null, false));
        analytics.send(0, new CallbackDispatcher(null, size, 0L));
        assertSame(size, state.videoSize);
        assertEquals(List.of(6, 4, 4), List.of(state.droppedTotal, state.skippedTotal, state.lastDataType));

        PlayerImpl player = new PlayerImpl(getMainLooper());
        // Seeded so that code 10 has a value to read from the player.
        player.mediaMetadata = new MediaInfo();
        player.listeners.listeners.add(new PlayerObserver() {
            public void onMediaMetadataChanged(MediaInfo m) { got.add(m); }
            public void onAudioAttributesChanged(AudioAttributesWrapper a) { got.add(a); }
            public void onCues(CueGroupData c) { got.add(c); }
            public void onMetadata(MetadataEntries m) { got.add(m); }
        });
        MediaInfo info = new MediaInfo();
        AudioAttributesWrapper attrs = new AudioAttributesWrapper(new AudioAttributes.Builder().build());
        CueGroupData cues = new CueGroupData();
        MetadataEntries metadata = new MetadataEntries();
        player.listeners.send(0, new CallbackDispatcher(7, info));
        player.listeners.send(0, new CallbackDispatcher(8, attrs));
        player.listeners.send(0, new CallbackDispatcher(9, cues));
        // Code 10 hands observers the player's own mediaMetadata, read through the holder, not the
        // holder itself.
        player.listeners.send(0, new CallbackDispatcher(10, new MetadataHolder(player)));
        player.listeners.send(0, new CallbackDispatcher(11, metadata));
        // Codes 7 to 11 reach the four observer methods in send order, with metadata arriving
        // through onMediaMetadataChanged for code 10.
        assertEquals(List.of(info, attrs, cues, player.mediaMetadata, metadata), got);
    }

    @Test
    public void loadErrorReachesAnalyticsListenersOnOwnersHandler() {
        PeriodId id = new PeriodId("p");
        FailureNotifier notifier = new FailureNotifier(new EventOrigin(2, id), new LoadInfo(), new LoadData(3), new IOException(), false);
        // Given a plain listener, the notifier passes the origin's index 2 and period id straight
        // away, on the calling thread.
        notifier.accept((LoadEventListener) (index, periodId, info, data, error, canceled) -> got.add(index + ":" + periodId.periodUid));
        assertEquals(List.of("2:p"), got);

        MediaPeriodEventDispatcher analytics = new MediaPeriodEventDispatcher();
        AnalyticsState state = new AnalyticsState();
        analytics.listeners.listeners.add(state);
        // Through a dispatcher with a handler, delivery is posted, so the analytics state sees
        // nothing until the looper runs and then records data type 3.
        notifier.accept(new LoadEventDispatcher(new MediaPeriodHolder(analytics, new Handler(getMainLooper()))));
        assertEquals(0, state.lastDataType);
        idle();
        assertEquals(3, state.lastDataType);
    }

    @Test
    public void audioTrackReleasedOnExecutorThenReleaserToldAndExecutorShut() throws Exception {
        AudioTrack track = new AudioTrack.Builder().setBufferSizeInBytes(4096).build();
        ExecutorService executor;
        // The release and the read of releaseExecutor happen while holding AudioTrackUtil.lock, so
        // the test gets the executor created for this track. The field is null again once that
        // work ends.
        synchronized (AudioTrackUtil.lock) {
            AudioTrackUtil.release(track, new Handler(getMainLooper()), () -> got.add("released"));
            executor = AudioTrackUtil.releaseExecutor;
        }
        // The executor shuts down after releasing the track, so awaiting its termination waits for
        // the release.
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(AudioTrack.STATE_UNINITIALIZED, track.getState());
        assertNull(AudioTrackUtil.releaseExecutor);
        // The releaser callback is posted to the given handler, so it runs only when the main
        // looper is idled.
        assertTrue(got.isEmpty());
        idle();
        assertEquals(List.of("released"), got);
    }

    @Test
    public void periodQueueUpdateFillsTrackerAndKeepsCurrentPeriod() {
        PlayerImpl player = new PlayerImpl(getMainLooper());
        player.timeline = List.of("a", "b");
        player.currentPeriodIndex = 1;
        MediaPeriodEventDispatcher analytics = new MediaPeriodEventDispatcher();
        analytics.player = player;
        MediaPeriodHolder holder = new MediaPeriodHolder(analytics, null);
        PeriodId a = new PeriodId("a");
        PeriodId b = new PeriodId("b");
        // After the update the tracker holds the queue, with its first entry a as the playing
        // period and b as the reading period. The current period is b, matching the player's
        // timeline entry at index 1.
        new TaskRunnable(holder, FixedList.builder().add(a).add(b), b, 1).run();
        SampleStreamState tracker = analytics.periodTracker;
        assertEquals(List.of(a, b), tracker.queue);
        assertEquals(List.of(a, b, b, player.timeline), List.of(tracker.playingPeriodId, tracker.readingPeriodId, tracker.currentPeriodId, tracker.timeline));

        player.currentPeriodIndex = 0;
        // With index 0 and a queue that no longer holds b, the earlier current period b is kept,
        // not replaced.
        new TaskRunnable(holder, FixedList.builder().add(a), a, 1).run();
        assertSame(b, tracker.currentPeriodId);
    }

    @Test
    public void stateHolderPostsAndNotifiesPlayerOnlyOnChange() {
        PlayerImpl player = new PlayerImpl(getMainLooper());
        for (int type = 1; type <= 3; type++) {
            int trackType = type;
            // Three renderers, of track types 1, 2 and 3, record each message they get.
            player.renderers.add(new Renderer() {
                public int getTrackType() { return trackType; }
                public void handleMessage(int message, Object payload) { got.add(trackType + ":" + message + ":" + payload); }
            });
        }
        player.listeners.listeners.add(new PlayerObserver() {
            public void onAudioSessionIdChanged(int id) { got.add("listener:" + id); }
        });
        WireGuardConfig holder = new WireGuardConfig(0, getMainLooper(), getMainLooper(), new HandlerFactory(), new PlayerHolder(player));
        // Setting the value it already holds, 0, notifies no one.
        holder.updateValue(0);
        assertTrue(got.isEmpty());
        holder.updateValue(7);
        // A change to 7 sends message 10 with payload 7 only to the type 1 and type 2 renderers,
        // then tells the player listeners.
        assertEquals(List.of("1:10:7", "2:10:7", "listener:7"), got);

        // postIfAlive queues the runnable on the holder's looper, and it runs at the next idle.
        holder.postIfAlive(() -> got.add("posted"));
        idle();
        assertEquals("posted", got.get(3));
    }

    @Test
    public void listenerDispatcherPostsToListenerAndNothingWithoutHandler() {
        RendererListener listener = new RendererListener() {
            public void onCounters(DecoderCounts counters) { got.add(counters); }
            public void onVideoSizeChanged(VideoDimensions size) { got.add(size); }
        };
        DecoderCounts counts = new DecoderCounts();
        VideoDimensions size = new VideoDimensions(1, 2);
        ListenerDispatcher dispatcher = new ListenerDispatcher(new Handler(getMainLooper()), listener, 1);
        // Both calls post to the handler. The listener gets nothing until the looper is idled,
        // then gets both values in posting order.
        dispatcher.postCounters(counts);
        dispatcher.postUpdate(size);
        assertTrue(got.isEmpty());
        idle();
        assertEquals(List.of(counts, size), got);

        ListenerDispatcher noListener = new ListenerDispatcher(new Handler(getMainLooper()), null, 1);
        // Without a listener nothing is posted, so the looper stays idle.
        noListener.postCounters(counts);
        assertTrue(shadowOf(getMainLooper()).isIdle());
    }

    @Test
    public void hdmiPlugChangesCapabilitiesButNotStickyOneAndOtherModeUsesExecutor() {
        Context context = RuntimeEnvironment.getApplication();
        CapabilitiesMonitor monitor = new CapabilitiesMonitor(null, null, got::add);
        Intent plug = new Intent(AudioManager.ACTION_HDMI_AUDIO_PLUG).putExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 1)
                .putExtra(AudioManager.EXTRA_ENCODINGS, new int[]{2, 5}).putExtra(AudioManager.EXTRA_MAX_CHANNEL_COUNT, 6);
        // The sticky broadcast is delivered as soon as the receiver registers, and that delivery
        // leaves the monitor at DEFAULT.
        context.sendStickyBroadcast(plug);
        context.registerReceiver(new ReceiverAdapter(0, monitor), new IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG));
        idle();
        assertSame(CapabilitiesParser.DEFAULT, monitor.capabilities);
        // A fresh broadcast of the same intent is parsed into encodings 2 and 5 with up to 6
        // channels. The result is passed to the callback and stored as the monitor's capabilities.
        context.sendBroadcast(plug);
        idle();
        assertEquals(List.of(new Capabilities(new int[]{2, 5}, 6)), got);
        assertSame(got.get(0), monitor.capabilities);

        List<Runnable> queued = new ArrayList<>();
        // In mode 1 the receiver hands its work to the executor instead of running it. Nothing is
        // recorded until the queued runnable runs and passes the context on.
        new ReceiverAdapter(1, new ExecutorHolder(queued::add, got::add)).onReceive(context, plug);
        assertEquals(1, got.size());
        queued.get(0).run();
        assertSame(context, got.get(1));
    }

    @Test
    public void handlerThreadNamesCarryTrackType() {
        // The first argument picks the track name, 1 for Audio and 2 for Video. The second picks
        // the thread kind, 0 for the async adapter and 1 for the queueing thread.
        assertEquals("ExoPlayer:MediaCodecAsyncAdapter:Audio", ((HandlerThread) new HandlerThreadFactory(1, 0).get()).getName());
        assertEquals("ExoPlayer:MediaCodecQueueingThread:Video", ((HandlerThread) new HandlerThreadFactory(2, 1).get()).getName());
    }

    @Test
    public void focusRequestBuiltFromValuesAndLeftOutOfEquality() {
        AudioManager.OnAudioFocusChangeListener listener = change -> { };
        Handler handler = new Handler(getMainLooper());
        AudioAttributes attrs = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build();
        AudioFocusRequestHolder one = new AudioFocusRequestHolder(AudioManager.AUDIOFOCUS_GAIN, listener, handler, new AudioAttributesWrapper(attrs), true);
        // The holder builds a platform AudioFocusRequest from the gain, the wrapped attributes and
        // the pause-when-ducked flag.
        AudioFocusRequest request = (AudioFocusRequest) one.focusRequest;
        assertEquals(AudioManager.AUDIOFOCUS_GAIN, request.getFocusGain());
        assertSame(attrs, request.getAudioAttributes());
        assertTrue(request.willPauseWhenDucked());
        AudioFocusRequestHolder two = new AudioFocusRequestHolder(AudioManager.AUDIOFOCUS_GAIN, listener, handler,
                new AudioAttributesWrapper(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build()), true);
        // The two holders carry separately built focus requests yet compare equal, so the request
        // object is not part of equality.
        assertEquals(one, two);
    }

    @Test
    public void videoPlayerLookedUpById() {
        LongSparseArray<VideoPlayer> players = new LongSparseArray<>();
        VideoPlayer player = new VideoPlayer();
        players.put(5, player);
        CallbackDispatcher provider = new CallbackDispatcher(0, players);
        assertSame(player, provider.getVideoPlayer(5L));
        // An id with no player gives null.
        assertNull(provider.getVideoPlayer(6L));
    }
}
