package css.metadata.common.crossplatform.field;

/**
 * The wrappers that fields with plain values share.
 */
public class UnifiedWrappers {

    /**
     * The field's string as it is, both ways.
     */
    public static UnifiedWrapper<String, String> identity() {
        return new UnifiedWrapper<>(value -> value, value -> value);
    }

    /**
     * The field's string as an Integer; null stays null both ways, and a non-numeric string throws
     * NumberFormatException.
     */
    public static UnifiedWrapper<Integer, String> stringToInteger() {
        return new UnifiedWrapper<>(
                value -> value == null ? null : Integer.valueOf(value),
                value -> value == null ? null : value.toString());
    }
}
