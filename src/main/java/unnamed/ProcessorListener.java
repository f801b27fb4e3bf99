/*
 * Single-method callback through which a session processor reports each of its events.
 */
package unnamed;

/** Hears the events of a session processor. */
public interface ProcessorListener {
    void onProcessorEvent(ProcessorEvent event);
}
