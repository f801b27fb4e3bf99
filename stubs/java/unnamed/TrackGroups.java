// Stand-in for media3's Tracks: the track groups of what plays.
package unnamed;

import java.util.ArrayList;

public final class TrackGroups {
    public final ArrayList<TrackGroupInfo> groups = new ArrayList<>();
}
