package metadata;

import header.ClassHeader;

/**
 * <p>
 * Ordinal lookup table used when switching over {@link ClassHeader.Kind}.
 * </p>
 */
public abstract class FileKindMapping {

    public static final int[] $EnumSwitchMapping$0 = new int[ClassHeader.Kind.values().length];

    static {
        $EnumSwitchMapping$0[ClassHeader.Kind.FILE_FACADE.ordinal()] = 1;
        $EnumSwitchMapping$0[ClassHeader.Kind.MULTIFILE_CLASS.ordinal()] = 2;
        $EnumSwitchMapping$0[ClassHeader.Kind.MULTIFILE_CLASS_PART.ordinal()] = 3;
        $EnumSwitchMapping$0[ClassHeader.Kind.SYNTHETIC_CLASS.ordinal()] = 4;
        $EnumSwitchMapping$0[ClassHeader.Kind.UNKNOWN.ordinal()] = 5;
        $EnumSwitchMapping$0[ClassHeader.Kind.CLASS.ordinal()] = 6;
    }
    
}
