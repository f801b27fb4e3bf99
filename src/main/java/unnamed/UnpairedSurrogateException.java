/*
 * Invalid-argument error whose message names the index of an unpaired surrogate and the length of
 * the text.
 */
package unnamed;

public final class UnpairedSurrogateException extends IllegalArgumentException {
    public UnpairedSurrogateException(int index, int length) {
        super(Texts.joinNumbers(index, length, "Unpaired surrogate at index ", " of "));
    }
}
