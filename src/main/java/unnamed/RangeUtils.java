/*
 * Checks a fromIndex/toIndex range against a size: bounds violations throw
 * IndexOutOfBoundsException first, then an inverted range goes to Failures.illegalArgument.
 */
package unnamed;

public abstract class RangeUtils {
  public static void checkFromToIndex(int fromIndex, int toIndex, int size) {
    if (fromIndex < 0 || toIndex > size) {
      throw new IndexOutOfBoundsException(
          "fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
    }
    if (fromIndex > toIndex) {
      Failures.illegalArgument(
          Texts.joinNumbers(fromIndex, toIndex, "fromIndex: ", " > toIndex: "));
    }
  }
}
