/*
 * Builds, from the fields of the "grv_configuration" window's table, a static table of rows keyed
 * by each field's row id, where each row is an array with one slot per known column, plus a vector
 * that maps subsite numbers to row ids. initialize checks its inputs and calls
 * initSubSiteConfigTable, which replaces both structures through the inherited setters and routes
 * every field through ColumnType by case-insensitive name. The subsite-number column also records
 * its row id in the vector through setSubSiteRowIdMap. Each call rebuilds from scratch rather than
 * merging with what earlier calls built.
 */
package css.metadata.grv.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssLogger;
import css.metadata.common_cm.validation.CmSubSiteTable;
import css.metadata.common_cm.validation.CommonCmConstants;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Optional;
import java.util.Vector;
import java.util.stream.Collectors;

import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;

public class GrvSubSiteTable extends CmSubSiteTable {

    private static final CssLogger LOG = CssLogger.getCssLogger(GrvSubSiteTable.class);

    /**
     * This static method is the main one for this class - initializes the subsite configuration table
     * from the GRV configuration window.
     * @param constants a CommonCmConstants obj
     */
    public static void initialize(CommonCmConstants constants) {

        XWindow subSiteWindow = CSSUtilities.getWindow("grv_configuration");

        // The constants argument is only null-checked here; a null value logs the same
        // missing-window warning.
        if ((subSiteWindow != null) && (constants != null)) {
            // Initialize the subsite configuration table
            initSubSiteConfigTable(subSiteWindow);
        } else {
            LOG.warn("Couldn't find window: grv_configuration");
        }
    }

    protected static void initSubSiteConfigTable(XWindow subSiteWindow) {

        try {
            // Fresh containers are set before reading any field, so stale rows from a previous
            // window load can't survive a rebuild.
            setSubSiteTable(new Hashtable<>());
            setSubSiteRowIdMap(new Vector<>());
            Object fieldRowId;
            XField field;
            String fieldName;
            // This part of the code is implemented using the XWindow -
            // maybe it shouldn't be like this (using the Gui structure in parallel to the config file)
            // but this approach saves the problem of having to correlate the "implicit row id" in the GUI
            Enumeration<XField> fields = subSiteWindow.getTableFieldsInWindow();
            while (fields.hasMoreElements()) {
                field = fields.nextElement();
                fieldName = field.get_field_name();
                fieldRowId = field.get_row_id();

                // Rows are created lazily: the first field with a given row id allocates the
                // array, and later fields with the same id fill its other slots.
                XField[] subSiteTableRow = getSubSiteTable().get(fieldRowId);
                if (subSiteTableRow == null) {
                    // One slot fewer than the enum has constants because DUMMY_SUBSITE_TYPE uses
                    // column -1 and never stores anything; with seven constants and columns 0 to
                    // 5, each row has length 6.
                    subSiteTableRow = new XField[ColumnType.values().length - 1]; // due to Dummy entry
                    getSubSiteTable().put(fieldRowId, subSiteTableRow);
                }
                // update the row with current field
                Optional<ColumnType> columnType = ColumnType.getColumnTypeByName(fieldName);
                // Unknown names are logged and skipped, so a row created only for such fields
                // keeps all its slots null.
                if (columnType.isPresent()) {
                    columnType.get().setColumn(subSiteTableRow, field, fieldRowId);
                } else {
                    LOG.error("initSubSiteConfigTable - Unexpected field in a SubSite table: " + fieldName);
                }
            }

        } catch (Exception ex) {
            LOG.error("initSubSiteConfigTable - While waiting for SubSite table to be populated: ", ex);
        }
    }


    /**
     * Parses the field's current value as the subsite number and stores rowId at that index,
     * growing the vector with null gaps; e.g. "3" on an empty vector sets size 4, slots 0 to 2
     * null and slot 3 the row id. A repeated number overwrites the earlier row id, and a
     * non-numeric value is logged with nothing stored.
     */
    public static void setSubSiteRowIdMap(XField field, Object rowId) {
        try {
            int index = Integer.parseInt(field.get_current_value());
            if (index >= getSubSiteRowIdMap().size()) {
                getSubSiteRowIdMap().setSize(index + 1);
            }
            getSubSiteRowIdMap().set(index, rowId);
        } catch (Exception ex) {
            LOG.error("initSubSiteConfigTable - SubSite Element index field has a non-numeric value", ex);
        }
    }

    /**
     * Maps each known field name to a slot in a subsite row; the default setColumn just stores the
     * field at columnId.
     */
    private enum ColumnType {
        SUBSITE_NUMBER(0, "cmSubSiteNum") {
            @Override
            void setColumn(XField[] subSiteTableRow, XField field, Object fieldRowId) {
                // Besides filling its slot, the subsite-number column feeds the number-to-row-id
                // index.
                subSiteTableRow[super.columnId] = field;
                GrvSubSiteTable.setSubSiteRowIdMap(field, fieldRowId);
            }
        },
        SUBSITE_TYPE(1, "cmSubSiteLink"),
        UNICAST_BASE_STATION(2, "unicastInternetBaseStationCapable"),
        TX_REMOTE_SITE_ID(3, "cmTxRemoteSiteID"),
        CM_ALIAS(4, "cmSSAlias"),
        LINK_DELAY(5, "cmDigitalInputDelay"),
        /**
         * The dummy name is known so its fields don't log an unexpected-field error, and its empty
         * override keeps column -1 from being used as an array index.
         */
        DUMMY_SUBSITE_TYPE(-1, "dummyCmSubSiteType") {
            @Override
            void setColumn(XField[] subSiteTableRow, XField field, Object fieldRowId) {

            }
        };

        private int columnId;
        private String columnName;

        /**
         * Keys are lowercased names; Collectors.toMap throws on duplicate keys, so two constants
         * whose names differ only in case would fail class initialization.
         */
        private static Map<String, ColumnType> columnsTypeMap = Arrays.stream(values())
                .collect(Collectors.toMap(
                        columnType -> columnType.columnName.toLowerCase(),
                        columnType -> columnType
                ));

        ColumnType(int columnId, String columnName) {
            this.columnId = columnId;
            this.columnName = columnName;
        }

        void setColumn(XField[] subSiteTableRow, XField field, Object fieldRowId) {
            subSiteTableRow[columnId] = field;
        }

        /**
         * The lookup lowercases too, so "CMSUBSITENUM" finds SUBSITE_NUMBER; a null name throws
         * NullPointerException.
         */
        static Optional<ColumnType> getColumnTypeByName(String columnName) {
            return Optional.ofNullable(columnsTypeMap.get(columnName.toLowerCase()));
        }
    }
}
