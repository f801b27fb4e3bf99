// Stand-in for a track selector's candidate: one track of a group, with how well the renderers support it.
package unnamed;

public final class TrackCandidate {
    public TrackCandidate(int groupIndex, TrackGroupInfo group, int trackIndex, SelectionParams params, int support) {
    }
}
