package unnamed;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A player used from one looper's thread: its renderers, listeners, timeline and media metadata. */
public final class PlayerImpl implements PlayerInterface {
    public final Looper looper;
    public final ListenerSet listeners = new ListenerSet();
    public final List<Renderer> renderers = new ArrayList<>();
    public List timeline = Collections.emptyList();
    public int currentPeriodIndex;
    public MediaInfo mediaMetadata;

    public PlayerImpl(Looper looper) {
        this.looper = looper;
    }

    @Override
    public List getTimeline() {
        return timeline;
    }

    @Override
    public int getCurrentPeriodIndex() {
        return currentPeriodIndex;
    }

    /** Throws when called off the player's looper thread. */
    public void checkThread() {
        if (Looper.myLooper() != looper) {
            throw new IllegalStateException("Player is accessed on the wrong thread");
        }
    }

    /** Hands the message to each renderer of trackType. */
    public void sendMessage(int trackType, int messageType, Object payload) {
        for (Renderer renderer : renderers) {
            if (renderer.getTrackType() == trackType) {
                renderer.handleMessage(messageType, payload);
            }
        }
    }
}
