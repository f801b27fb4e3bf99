/*
 * Callback that forEachOption calls once per option.
 */
package unnamed;

/** Visits the options of a configuration, one at a time. */
public interface OptionVisitor {
    void visit(ConfigOption option);
}
