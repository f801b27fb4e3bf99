package unnamed;

/** Hears of an export's end. */
public interface ExportListener {
}
