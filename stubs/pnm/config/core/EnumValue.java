// Stand-in for the host (pnm engine): its table of enum values, filled from the metadata. Not the host itself; see README.
package pnm.config.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Objects;

/**
 * One value of an enum list of a field type, at a position in that list.
 */
public class EnumValue {

    private static final List<EnumValue> INSTANCES = new ArrayList<>();

    private final int enumId;
    private final String attributeType;
    private final int position;
    private final String value;
    private final String valueLabel;

    /**
     * Adds the value to the host's table.
     */
    public EnumValue(int enumId, String attributeType, int position, String value, String valueLabel) {
        this.enumId = enumId;
        this.attributeType = attributeType;
        this.position = position;
        this.value = value;
        this.valueLabel = valueLabel;
        INSTANCES.add(this);
    }

    /**
     * The value of that list and field type, or null.
     */
    public static EnumValue getByKeys(Integer list, String type, String value) {
        return INSTANCES.stream()
                .filter(e -> Objects.equals(list, e.enumId) && e.attributeType.equals(type) && e.value.equals(value))
                .findFirst()
                .orElse(null);
    }

    public static Enumeration<EnumValue> getInstances() {
        return Collections.enumeration(new ArrayList<>(INSTANCES));
    }

    public static void clearAll() {
        INSTANCES.clear();
    }

    public int get_enum_id() {
        return enumId;
    }

    public String get_attribute_type() {
        return attributeType;
    }

    public int get_position() {
        return position;
    }

    public String get_value() {
        return value;
    }

    public String get_value_label() {
        return valueLabel;
    }
}
