// Stand-in for an export's settings, which the export-ended event does not read.
package unnamed;

public final class ExportSettings {
}
