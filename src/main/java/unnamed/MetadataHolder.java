package unnamed;

/** Points at the player whose media metadata an event reports. */
public final class MetadataHolder {
    public final PlayerImpl owner;

    public MetadataHolder(PlayerImpl owner) {
        this.owner = owner;
    }
}
