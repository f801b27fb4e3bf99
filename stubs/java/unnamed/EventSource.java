// Stand-in for the source of a timed event, which the event does not read.
package unnamed;

public final class EventSource {
}
