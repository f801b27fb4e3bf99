// Stand-in for the part of ExoPlayer that queues events about its own player.
package unnamed;

public final class PlayerHolder {
    public final PlayerEngine player;

    public PlayerHolder(PlayerEngine player) {
        this.player = player;
    }
}
