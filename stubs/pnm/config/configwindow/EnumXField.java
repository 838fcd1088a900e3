// Stand-in for the host (pnm engine): a field whose values come from an enum list. Not the host itself; see README.
package pnm.config.configwindow;

import java.util.Vector;

/**
 * A field whose values are the enum values of one list of its field type.
 */
public class EnumXField extends XField {

    private Integer enumListId;
    private final String fieldType;
    private boolean disableLastItem;
    private Vector enumLabels = new Vector<>();
    private Vector enumValues = new Vector<>();

    public EnumXField(XWindow window, String name, String fieldType, Integer enumListId, String defaultValue) {
        super(window, name, defaultValue);
        this.fieldType = fieldType;
        this.enumListId = enumListId;
    }

    public Integer get_enum_list_id() {
        return enumListId;
    }

    public void set_enum_list_id(Integer id) {
        enumListId = id;
    }

    public String get_field_type() {
        return fieldType;
    }

    public void setDisableLastItem(boolean disable) {
        disableLastItem = disable;
    }

    public Vector getEnumLabels() {
        return enumLabels;
    }

    public void setEnumLabels(Vector labels) {
        enumLabels = labels;
    }

    public Vector getEnumValues() {
        return enumValues;
    }

    public void setEnumValues(Vector values) {
        enumValues = values;
    }
}
