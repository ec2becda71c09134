package unnamed;

/** Kind 4 (the one in use): tells an AudioTrackReleaser its track is released. */
public final class PostTask implements Runnable {
    public final int kind;
    public final Object target;

    public PostTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ((AudioTrackReleaser) target).onReleased();
    }
}
