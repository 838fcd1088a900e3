// Stand-in for the host (pnm engine): widget calls for tables. The stand-in has no widgets. Not the host itself; see README.
package pnm.ui;

import css.core.util.CssLogger;

import java.util.Vector;

/**
 * Table widget calls: logged only.
 */
public class PnmTable {

    private static final CssLogger LOG = CssLogger.getCssLogger(PnmTable.class);

    public static void setEnumItemsForColumn(String tableId, Vector labels, Vector values, Integer listId,
                                             Integer value, int columnId, Object rowId) {
        LOG.debug("cell " + tableId + "[" + rowId + "," + columnId + "] items " + values + " of list " + listId);
    }
}
