// Stand-in for the part of a camera session that refers to its session processor.
package unnamed;

public final class ProcessorHolder {
    public final Object owner;

    public ProcessorHolder(Object owner) {
        this.owner = owner;
    }
}
