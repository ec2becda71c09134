/*
 * Keeps a reference to one player for code that needs to reach it.
 */
package unnamed;

public final class PlayerHolder {
    public final PlayerImpl player;

    public PlayerHolder(PlayerImpl player) {
        this.player = player;
    }
}
