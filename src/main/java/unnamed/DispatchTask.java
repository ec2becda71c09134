package unnamed;

import android.content.Context;

/**
 * Kind 2 gives a ListenerDispatcher's listener the counters, kind 26 the video size; kind 21 runs a
 * ReceiverAdapter's work (its ExecutorHolder's receiver) with the broadcast's context.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2 -> ((ListenerDispatcher) first).listener.onCounters((DecoderCounts) second);
            case 26 -> ((ListenerDispatcher) first).listener.onVideoSizeChanged((VideoDimensions) second);
            default -> ((ExecutorHolder) ((ReceiverAdapter) first).target).receiver.invoke((Context) second);
        }
    }
}
