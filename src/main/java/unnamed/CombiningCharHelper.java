/*
 * Keeps one pending accent between calls, so one instance must see a single input stream's key
 * events in order.
 */
package unnamed;

import android.view.KeyCharacterMap;

/**
 * Joins a dead key's accent with the character typed after it. A dead key gives no character of
 * its own; the next key gives the accented character, or its own when the two do not combine.
 */
public final class CombiningCharHelper {
    /** The accent of a dead key that waits for its character, or 0. */
    public int pendingAccent;

    public final char applyCombining(int codePoint) {
        if ((codePoint & KeyCharacterMap.COMBINING_ACCENT) != 0) {
            // Keeps only the accent code point. A new dead key replaces any accent still pending.
            this.pendingAccent = codePoint & KeyCharacterMap.COMBINING_ACCENT_MASK;
            return (char) 0;
        }
        if (this.pendingAccent != 0 && codePoint != 0) {
            int combined = KeyCharacterMap.getDeadChar(this.pendingAccent, codePoint);
            // Cleared whether or not the pair combines, so an accent applies only to the next
            // character.
            this.pendingAccent = 0;
            if (combined != 0) {
                return (char) combined;
            }
        }
        return (char) codePoint;
    }
}
