package unnamed;

/** Named by the first commit's interfaces; nothing in this project implements it. */
public interface PlayerEvents {
}
