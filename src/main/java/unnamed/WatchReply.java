package unnamed;

/** The relay's answer to a watch poll: NoArrival, WatchGone or WaitingArrival. */
public abstract class WatchReply {
}
