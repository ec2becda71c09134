/*
 * Creates a new, unstarted HandlerThread on each get call, named from the track type and a prefix:
 * kind 0 picks the async adapter name and any other kind the queueing-thread name.
 */
package unnamed;

import android.os.HandlerThread;

public final class HandlerThreadFactory implements ThreadSupplier {
    public final int kind;
    public final int trackType;

    public HandlerThreadFactory(int trackType, int type) {
        kind = type;
        this.trackType = trackType;
    }

    @Override
    public final Object get() {
        int type = kind;
        int trackType = this.trackType;
        switch (type) {
            case 0 -> {
                return new HandlerThread(ThreadNames.format(trackType, "ExoPlayer:MediaCodecAsyncAdapter:"));
            }
            default -> {
                return new HandlerThread(ThreadNames.format(trackType, "ExoPlayer:MediaCodecQueueingThread:"));
            }
        }
    }
}
