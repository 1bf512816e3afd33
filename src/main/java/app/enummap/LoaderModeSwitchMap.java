package app.enummap;

// Maps LoaderMode ordinals to the branch numbers used by when-expressions.
public abstract class LoaderModeSwitchMap {
   public static final int[] $EnumSwitchMapping$0;

   static {
      int[] mapping = new int[LoaderSettings.LoaderMode.values().length];
      mapping[LoaderSettings.LoaderMode.FROM_DEPENDENCIES.ordinal()] = 1;
      mapping[LoaderSettings.LoaderMode.FROM_CLASS_LOADER.ordinal()] = 2;
      mapping[LoaderSettings.LoaderMode.FALLBACK.ordinal()] = 3;
      $EnumSwitchMapping$0 = mapping;
   }
}
