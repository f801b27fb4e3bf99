// Stand-in for media3's TrackGroup: the formats of one group of tracks.
package unnamed;

public final class TrackGroupInfo {
    public final SampleBuffer[] formats;
    public final int length;

    /**
     * Zero formats are accepted here; media3's TrackGroup rejects an empty group.
     */
    public TrackGroupInfo(SampleBuffer... formats) {
        this.formats = formats;
        this.length = formats.length;
    }
}
