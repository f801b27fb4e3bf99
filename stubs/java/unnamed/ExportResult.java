// Stand-in for media3's export result: what one export wrote.
package unnamed;

public final class ExportResult {
    public long fileSizeBytes = -1L;

    public final void reset() {
        this.fileSizeBytes = -1L;
    }
}
