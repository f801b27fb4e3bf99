/*
 * Holds resource attribute ids as public static int arrays and computes nothing; each array lists
 * its ids in ascending numeric order, and several ids appear in more than one array.
 */
package unnamed;

public abstract class ThemeAttrIds {
  /**
   * Each of these six ids also appears in elevationAttrs, in the same order.
   */
  public static final int[] sizeAttrs = {
    16843247, 16843248, 16843249, 2130903166, 2130903366, 2130903367
  };
  public static final int[] colorAttrs = {
    16843250,
    16843251,
    16843252,
    16843253,
    16843254,
    16843255,
    2130903159,
    2130903160,
    2130903161,
    2130903165,
    2130903279,
    2130903297
  };
  /**
   * Its single id is also the last entry of marginAttrs.
   */
  public static final int[] paddingAttrs = {2130903419};
  public static final int[] marginAttrs =
      new int[] {16842930, 16843256, 2130903193, 2130903194, 2130903419};
  /**
   * Holds the same ids as marginAttrs without its final entry.
   */
  public static final int[] borderAttrs =
      new int[] {16842930, 16843256, 2130903193, 2130903194};
  /**
   * Lists 36 ids in ascending order; its 16842994 entry also appears in strokeAttrs.
   */
  public static final int[] layoutAttrs = {
    16842754,
    16842765,
    16842766,
    16842994,
    16843233,
    16843238,
    16843240,
    16843241,
    16843242,
    16843243,
    16843244,
    16843245,
    16843246,
    16843491,
    16844124,
    16844129,
    2130903083,
    2130903085,
    2130903156,
    2130903157,
    2130903191,
    2130903192,
    2130903218,
    2130903225,
    2130903226,
    2130903237,
    2130903239,
    2130903243,
    2130903282,
    2130903292,
    2130903329,
    2130903333,
    2130903340,
    2130903365,
    2130903399,
    2130903422
  };
  public static final int[] gravityAttrs =
      new int[] {16843239, 2130903235, 2130903283};
  public static final int[] insetAttrs =
      new int[] {
        16843039,
        16843040,
        2130903270,
        2130903271,
      };
  public static final int[] strokeAttrs =
      new int[] {
        16842994,
        16843062,
        2130903078,
        2130903274,
        2130903326,
        2130903336,
        2130903418,
      };
  /**
   * Holds the same ten ids, in the same order, as elevationAttrsCopy; they are separate arrays, so
   * writing to an element of one leaves the other unchanged.
   */
  public static final int[] elevationAttrs =
      new int[] {
        16843247,
        16843248,
        16843249,
        16843627,
        16843628,
        2130903166,
        2130903366,
        2130903367,
        2130903374,
        2130903375,
      };
  public static final int[] elevationAttrsCopy =
      new int[] {
        16843247,
        16843248,
        16843249,
        16843627,
        16843628,
        2130903166,
        2130903366,
        2130903367,
        2130903374,
        2130903375,
      };
}
