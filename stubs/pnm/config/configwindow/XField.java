// Stand-in for the host (pnm engine): a configuration field. It is not the host itself; see README.
package pnm.config.configwindow;

import css.core.util.CssLogger;
import pnm.newgui.common.NewGuiScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Vector;

/**
 * Holds one field's values and state, and runs what the metadata binds to it: its computations,
 * its field validator and the mirror fields that follow it.
 */
public class XField {

    private static final CssLogger LOG = CssLogger.getCssLogger(XField.class);

    private final XWindow window;
    private final String name;
    private FieldsTable.FieldsRow row;
    private int columnId = -1;
    private String currentValue;
    private String commitValue;
    private String savedValue;
    private final String defaultValue;
    private int fieldState = 1;
    private boolean valueChangeInProgress;
    private boolean disabledByDependency;
    private int indicator;
    private Integer maxValue;
    private Integer initialValue;
    private final List<ComputationIfc> computations = new ArrayList<>();
    private FieldValidatorIfc validator;
    private final List<XField> mirrors = new ArrayList<>();
    private XField source;

    public XField(XWindow window, String name, String defaultValue) {
        this.window = window;
        this.name = name;
        this.defaultValue = defaultValue;
        this.currentValue = defaultValue;
        this.savedValue = defaultValue;
    }

    /**
     * Places the field in a table row, at the given column.
     */
    void placeInRow(FieldsTable.FieldsRow row, int columnId) {
        this.row = row;
        this.columnId = columnId;
    }

    public String get_field_name() {
        return name;
    }

    /**
     * The window name, the field name and, in a table, the row number, e.g. "grv_configuration.cmSSAlias[2]".
     */
    public String get_field_id() {
        return window.getName() + "." + name + (row == null ? "" : "[" + row.getRowId() + "]");
    }

    public Object get_row_id() {
        return row == null ? null : row.getRowId();
    }

    public String get_table_id() {
        return row == null ? null : row.getTable().getName();
    }

    public int get_column_id() {
        return columnId;
    }

    public FieldsTable.FieldsRow getRow() {
        return row;
    }

    public XWindow getWindow() {
        return window;
    }

    public String get_current_value() {
        return currentValue;
    }

    public void set_current_value(String value) {
        currentValue = value;
    }

    public String get_commit_value() {
        return commitValue;
    }

    public void set_commit_value(String value) {
        commitValue = value;
    }

    public String get_saved_value() {
        return savedValue;
    }

    /**
     * The value read from the codeplug: it becomes both the saved and the current value.
     */
    public void loadValue(String value) {
        savedValue = value;
        currentValue = value;
    }

    public String get_default_value() {
        return defaultValue;
    }

    /**
     * 1 is editable, 0 is locked.
     */
    public int get_field_state() {
        return fieldState;
    }

    public void set_field_state(int state) {
        fieldState = state;
    }

    /**
     * Every field of the stand-in is displayed.
     */
    public int get_display() {
        return 1;
    }

    public int get_is_in_a_table() {
        return row == null ? 0 : 1;
    }

    public boolean isValueChangeInProgress() {
        return valueChangeInProgress;
    }

    public void setDisabledByDependency(boolean disabled) {
        disabledByDependency = disabled;
    }

    public void setIndicator(int indicator) {
        this.indicator = indicator;
    }

    /**
     * 1 marks a value that differs from the codeplug's.
     */
    public int getIndicator() {
        return indicator;
    }

    public void set_max_value(int max) {
        maxValue = max;
    }

    public Integer get_max_value() {
        return maxValue;
    }

    public void setInitialValue(Integer value) {
        initialValue = value;
    }

    public void addComputation(ComputationIfc computation) {
        computations.add(computation);
    }

    public void setValidator(FieldValidatorIfc validator) {
        this.validator = validator;
    }

    /**
     * Makes this field a mirror of the source: it follows each change of the source's value.
     */
    public void mirror(XField source) {
        this.source = source;
        source.mirrors.add(this);
    }

    public XField getSource() {
        return source;
    }

    /**
     * args[0] is the new value, args[1] TRUE runs the field's dependencies. A value equal to the
     * current one changes nothing and runs nothing.
     */
    public void Set_Value(Object[] args) {
        String value = (String) args[0];
        if (Objects.equals(value, currentValue)) {
            return;
        }
        currentValue = value;
        if (Boolean.TRUE.equals(args[1])) {
            runFieldDependencies(true);
        }
    }

    /**
     * Runs the computations bound to the field with this field as the changed one; a field in a
     * table row also names its row's key column and value. With withMirrors, the mirror fields
     * follow the value.
     */
    public void runFieldDependencies(boolean withMirrors) {
        Vector<String> fieldsChanged = new Vector<>();
        fieldsChanged.add(name);
        if (row != null) {
            String key = row.getTable().getKeyColumn();
            fieldsChanged.add(key);
            fieldsChanged.add(row.getFieldByName(key).get_current_value());
        }
        for (ComputationIfc computation : computations) {
            LOG.debug("compute " + computation.getClass().getSimpleName() + " on " + get_field_id());
            computation.compute(new Vector<>(fieldsChanged), window);
        }
        if (withMirrors) {
            mirrors.forEach(mirror -> mirror.follow(currentValue, false));
        }
    }

    /**
     * Sets this mirror field to the source's value and tells its screen. With forceSkipSet, the
     * screen is told even when the value is unchanged.
     */
    public void follow(String value, boolean forceSkipSet) {
        if (!forceSkipSet && Objects.equals(value, currentValue)) {
            return;
        }
        currentValue = value;
        NewGuiScreen screen = window.getNewGui();
        if (screen != null) {
            screen.getFieldsHandler().pnmFieldValueSet(name, value, forceSkipSet, false, false, null);
        }
    }

    /**
     * A user's edit: the field is marked as changing, the value is set, the field validator may
     * reject it (the old value comes back), then the dependencies and mirrors run. A locked field
     * or an unchanged value is not edited.
     * @return false when the edit did not happen
     */
    public boolean edit(String value) {
        if (fieldState != 1 || Objects.equals(value, currentValue)) {
            return false;
        }
        String old = currentValue;
        valueChangeInProgress = true;
        try {
            currentValue = value;
            if (validator != null && !Boolean.TRUE.equals(validator.validate(window, this, window.getName())[0])) {
                currentValue = old;
                return false;
            }
            runFieldDependencies(true);
            return true;
        } finally {
            valueChangeInProgress = false;
        }
    }
}
