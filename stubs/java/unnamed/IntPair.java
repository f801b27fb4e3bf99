// Stand-in for media3's progress holder: the transformer writes its progress, in percent, into first.
package unnamed;

public final class IntPair {
    public int first;
    public int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
