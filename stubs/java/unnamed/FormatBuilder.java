// Stand-in for the media library's format builder: collects the fields of a track format.
package unnamed;

public final class FormatBuilder {
    public String sampleMimeType;
}
