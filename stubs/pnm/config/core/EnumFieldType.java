// Stand-in for the host (pnm engine): an enum field type and its default list. Not the host itself; see README.
package pnm.config.core;

import java.util.HashMap;
import java.util.Map;

/**
 * A field type whose values come from enum lists; the first list the metadata gives it is its default.
 */
public class EnumFieldType {

    private static final Map<String, EnumFieldType> TYPES = new HashMap<>();

    private final Integer defaultEnumList;

    private EnumFieldType(Integer defaultEnumList) {
        this.defaultEnumList = defaultEnumList;
    }

    /**
     * Records the type with this list as its default, unless the type is known already.
     */
    public static void register(String type, Integer list) {
        TYPES.putIfAbsent(type, new EnumFieldType(list));
    }

    public static EnumFieldType getByKeys(String type) {
        return TYPES.get(type);
    }

    public static void clearAll() {
        TYPES.clear();
    }

    public Integer get_default_enum_list() {
        return defaultEnumList;
    }
}
