// Stand-in for media3's MediaMetadata: the title of what plays.
package unnamed;

public final class MetadataInfo {
    public String title;
}
