// Stand-in for the host (pnm engine): a configuration window and the host's list of them. Not the host itself; see README.
package pnm.config.configwindow;

import pnm.newgui.common.NewGuiScreen;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * A window: its plain fields, its tables and, for a new-GUI window, its screen.
 */
public class XWindow {

    private static final Map<String, XWindow> WINDOWS = new LinkedHashMap<>();

    private final String name;
    private final Map<String, XField> fields = new LinkedHashMap<>();
    private final Map<String, FieldsTable> tables = new LinkedHashMap<>();
    private NewGuiScreen newGui;

    private XWindow(String name) {
        this.name = name;
    }

    /**
     * The window of that name, or null.
     */
    public static XWindow get(String name) {
        return WINDOWS.get(name);
    }

    /**
     * The window of that name, made when there is none yet.
     */
    public static XWindow getOrCreate(String name) {
        return WINDOWS.computeIfAbsent(name, XWindow::new);
    }

    /**
     * Closes every window.
     */
    public static void clearAll() {
        WINDOWS.clear();
    }

    public String getName() {
        return name;
    }

    public void addField(XField field) {
        fields.put(field.get_field_name(), field);
    }

    /**
     * The plain field of that name, or null.
     */
    public XField getField(String fieldName) {
        return fields.get(fieldName);
    }

    public Collection<XField> getFields() {
        return Collections.unmodifiableCollection(fields.values());
    }

    public FieldsTable addFieldsTable(String group, String keyColumn) {
        FieldsTable table = new FieldsTable(group, keyColumn);
        tables.put(group, table);
        return table;
    }

    public FieldsTable getFieldsTable(String group) {
        return tables.get(group);
    }

    /**
     * Every field of every table row, row by row.
     */
    public Vector<XField> getTableFields() {
        Vector<XField> all = new Vector<>();
        tables.values().forEach(table -> table.getRowIterator()
                .forEachRemaining(row -> all.addAll(row.getFields())));
        return all;
    }

    public java.util.Enumeration<XField> getTableFieldsInWindow() {
        return getTableFields().elements();
    }

    public NewGuiScreen getNewGui() {
        return newGui;
    }

    /**
     * Attaches the new-GUI screen and hands its fields handler this window.
     */
    public void setNewGui(NewGuiScreen screen) {
        newGui = screen;
        screen.getFieldsHandler().setWindow(this);
    }
}
