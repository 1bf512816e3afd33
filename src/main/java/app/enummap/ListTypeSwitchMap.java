/*
 * Filled once when the class loads; the table is sized to every ListType constant, so any ordinal
 * not assigned below reads 0, and the four listed constants get 1 through 4.
 */
package app.enummap;

// Maps ListType ordinals to the branch numbers used by when-expressions.
public abstract class ListTypeSwitchMap {
   public static final int[] $EnumSwitchMapping$0;

   static {
      int[] mapping = new int[SVGAttribute.ListType.values().length];
      mapping[SVGAttribute.ListType.BLACK_LIST.ordinal()] = 1;
      mapping[SVGAttribute.ListType.NOT_CONSIDERED.ordinal()] = 2;
      mapping[SVGAttribute.ListType.DROP.ordinal()] = 3;
      mapping[SVGAttribute.ListType.WHITE_LIST.ordinal()] = 4;
      $EnumSwitchMapping$0 = mapping;
   }
}
