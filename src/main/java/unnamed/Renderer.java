package unnamed;

/** Renders one track type; the player hands it messages for that type. */
public interface Renderer {
    int getTrackType();

    void handleMessage(int messageType, Object payload);
}
