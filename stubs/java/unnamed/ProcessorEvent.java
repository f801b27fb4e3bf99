// Stand-in for an event of a camera session processor.
package unnamed;

public final class ProcessorEvent {
    public final int type;

    public ProcessorEvent(int type) {
        this.type = type;
    }
}
