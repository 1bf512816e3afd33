package metadata;

abstract class EnumUtil {

    /**
     * <p>
     * Returns the enumeration constant of the supplied enum type
     * with the exact same name as the string argument.
     * </p>
     * @param enumType {@link Class#isEnum()} must be true. can't be null.
     * @param name can't be null.
     * @return such constant defined in the enum type
     * @throws IllegalArgumentException if not found
     * @throws NullPointerException if any argument is null
     */
    @SuppressWarnings("unchecked")
    public static Object getEnumConstantByName(
            @SuppressWarnings("rawtypes") final Class<? extends Enum> enumType
            , final String name) {
        return Enum.valueOf(enumType, name);
    }
    
}
