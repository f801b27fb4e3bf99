// Stand-in for the media library's typed metadata entry, named only by FormatBox.
package unnamed;

public interface TypedEntry {
    int getType();
}
