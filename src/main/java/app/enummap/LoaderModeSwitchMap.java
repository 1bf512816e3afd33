/*
 * Filled once at class load with JvmBuiltIns.Kind ordinals as indexes: FROM_DEPENDENCIES gives 1,
 * FROM_CLASS_LOADER 2, FALLBACK 3, and any other ordinal reads 0.
 */
package app.enummap;

import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltIns;

// Maps LoaderMode ordinals to the branch numbers used by when-expressions.
public abstract class LoaderModeSwitchMap {
   public static final int[] $EnumSwitchMapping$0;

   static {
      int[] mapping = new int[JvmBuiltIns.Kind.values().length];
      mapping[JvmBuiltIns.Kind.FROM_DEPENDENCIES.ordinal()] = 1;
      mapping[JvmBuiltIns.Kind.FROM_CLASS_LOADER.ordinal()] = 2;
      mapping[JvmBuiltIns.Kind.FALLBACK.ordinal()] = 3;
      $EnumSwitchMapping$0 = mapping;
   }
}
