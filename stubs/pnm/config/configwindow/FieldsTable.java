// Stand-in for the host (pnm engine): a table (field group) of a window. Not the host itself; see README.
package pnm.config.configwindow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The rows of one field group; each row holds one field per column, and the key column names the row.
 */
public class FieldsTable {

    private final String name;
    private final String keyColumn;
    private final List<FieldsRow> rows = new ArrayList<>();

    FieldsTable(String name, String keyColumn) {
        this.name = name;
        this.keyColumn = keyColumn;
    }

    public String getName() {
        return name;
    }

    public String getKeyColumn() {
        return keyColumn;
    }

    /**
     * @param index 0-based
     */
    public FieldsRow getRow(int index) {
        return rows.get(index);
    }

    public Iterator<FieldsRow> getRowIterator() {
        return rows.iterator();
    }

    /**
     * A new last row; its row id is its 1-based number.
     */
    public FieldsRow addRow() {
        FieldsRow row = new FieldsRow(rows.size() + 1);
        rows.add(row);
        return row;
    }

    /**
     * One row of the table.
     */
    public class FieldsRow {
        private final Integer rowId;
        private final Map<String, XField> fields = new LinkedHashMap<>();

        private FieldsRow(Integer rowId) {
            this.rowId = rowId;
        }

        public Integer getRowId() {
            return rowId;
        }

        public FieldsTable getTable() {
            return FieldsTable.this;
        }

        public void addField(XField field) {
            field.placeInRow(this, fields.size());
            fields.put(field.get_field_name(), field);
        }

        public XField getFieldByName(String fieldName) {
            return fields.get(fieldName);
        }

        public Collection<XField> getFields() {
            return fields.values();
        }
    }
}
