// Stand-in for the host (pnm engine): widget calls for fields. The stand-in has no widgets. Not the host itself; see README.
package pnm.ui;

import css.core.util.CssLogger;

import java.util.Vector;

/**
 * Widget calls: logged, and the focus request is printed, since the console is the stand-in's display.
 */
public class PnmField {

    private static final CssLogger LOG = CssLogger.getCssLogger(PnmField.class);

    public static void setValue(String fieldId, String value) {
        LOG.debug("widget " + fieldId + " shows " + value);
    }

    public static void setTableCellValue(String tableId, Object rowId, int columnId, String value) {
        LOG.debug("cell " + tableId + "[" + rowId + "," + columnId + "] shows " + value);
    }

    public static void setEditable(String fieldId, boolean editable) {
        LOG.debug("widget " + fieldId + " editable " + editable);
    }

    public static void setEnumFieldItems(String fieldId, Vector labels, Vector values, Integer value) {
        LOG.debug("widget " + fieldId + " items " + values + " selected " + value);
    }

    public static void requestFocus(String fieldId, boolean scroll) {
        System.out.println("focus: " + fieldId);
    }
}
