// Stand-in for a track selector's candidate: one track of a group, with how well the renderers support it.
package unnamed;

public final class TrackCandidate {
    public final int groupIndex;
    public final TrackGroupInfo group;
    public final int trackIndex;
    public final SelectionParams params;
    public final int support;

    public TrackCandidate(int groupIndex, TrackGroupInfo group, int trackIndex, SelectionParams params, int support) {
        this.groupIndex = groupIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        this.params = params;
        this.support = support;
    }
}
