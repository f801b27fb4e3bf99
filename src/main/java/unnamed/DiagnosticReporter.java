/*
 * Two callbacks: one takes no data, the other an int result code with an object.
 */
package unnamed;

/** Hears how a profile install went. */
public interface DiagnosticReporter {
    void onDiagnosticCompressed();

    void reportResultCode(int code, Object data);
}
