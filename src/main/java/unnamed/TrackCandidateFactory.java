/*
 * One call maps a group's index, info and support array to an ImmutableList of candidates.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

/** Makes the selection candidates for one track group. */
public interface TrackCandidateFactory {
    ImmutableList createCandidates(int groupIndex, TrackGroupInfo group, int[] support);
}
