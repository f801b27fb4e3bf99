// Stand-in for media3's transformer listener: hears how an export ended.
package unnamed;

public interface ExportListener {
    void onCompleted(Composition composition, ExportResult result);

    void onError(Composition composition, ExportResult result, Exception error);
}
