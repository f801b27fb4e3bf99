/*
 * Checks the bytes of a UTF-8 sequence that a chunk's limit cuts short, and folds the plausible
 * ones into one int with XOR; the private constructor keeps the class from being instantiated.
 */
package unnamed;

/**
 * Packs the bytes of a UTF-8 sequence cut at a chunk end into the state that
 * ProfileInstallerHelper.utf8Check resumes from: the lead byte, then the second byte shifted by 8,
 * then the third by 16, or -1 when the bytes seen are already malformed.
 */
public final class Utf8Utils {
    /** The validator that carries the state between chunks. */
    public static final ProfileInstallerHelper helper = new ProfileInstallerHelper(0);

    private Utf8Utils() {
    }

    /** A lead above 0xF4 (-12) or a second byte that is no continuation (above 0xBF, -65) fails. */
    public static int partialStateOf(int first, int second) {
        if (first > -12 || second > -65) {
            return -1;
        }
        // Shift binds tighter than XOR, so this is first ^ (second << 8), and the sign-extended
        // bits cancel: lead -16 with second -112 gives 28656 (0x6FF0), which is positive and so
        // never -1.
        return first ^ second << 8;
    }

    /** The state for the bytes from the lead at index - 1 up to limit. */
    public static int partialStateAt(byte[] bytes, int index, int limit) {
        int first = bytes[index - 1];
        // limit - index counts the bytes after the lead: 0 takes the lead alone, 1 takes one more,
        // and any other count reads exactly two, at index and at index + 1.
        switch (limit - index) {
            case 0:
                return first > -12 ? -1 : first;
            case 1:
                return partialStateOf(first, bytes[index]);
            default: {
                int second = bytes[index];
                int third = bytes[index + 1];
                if (first > -12 || second > -65 || third > -65) {
                    return -1;
                }
                return first ^ second << 8 ^ third << 16;
            }
        }
    }
}
