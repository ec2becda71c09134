package unnamed;

import android.media.AudioTrack;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Releases AudioTracks off the caller's thread; the last pending release shuts the executor. */
public final class AudioTrackUtil {
    public static final Object lock = new Object();
    public static int pendingReleaseCount;
    public static ExecutorService releaseExecutor;

    /** Flushes and releases track on the release thread, then tells releaser on handler's thread. */
    public static void release(AudioTrack track, Handler handler, AudioTrackReleaser releaser) {
        synchronized (lock) {
            if (releaseExecutor == null) {
                releaseExecutor = Executors.newSingleThreadExecutor(r -> new Thread(r, "AudioTrackRelease"));
            }
            pendingReleaseCount++;
            releaseExecutor.execute(new TaskRunnable(track, handler, releaser, 0));
        }
    }
}
