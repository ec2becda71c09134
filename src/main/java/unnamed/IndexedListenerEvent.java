package unnamed;

/** A player event carrying one int; kind 2 (the one in use) is a new audio session id. */
public final class IndexedListenerEvent implements Callback {
    public final int value;
    public final int kind;

    public IndexedListenerEvent(int value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        ((PlayerObserver) listener).onAudioSessionIdChanged(value);
    }
}
