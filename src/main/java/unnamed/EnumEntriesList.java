/*
 * A fixed-size list view: get and size read the owner's link array directly, and AbstractList's
 * add and set throw, so nothing changes through the list.
 */
package unnamed;

import java.util.AbstractList;

/** An enum's entries as a read-only list, over the values array that its owner's link holds. */
public final class EnumEntriesList extends AbstractList<Object> {
    public final Object[] entries;

    public EnumEntriesList(MediaPlayerController owner) {
        this.entries = (Object[]) owner.link;
    }

    @Override
    public Object get(int index) {
        return this.entries[index];
    }

    @Override
    public int size() {
        return this.entries.length;
    }
}
