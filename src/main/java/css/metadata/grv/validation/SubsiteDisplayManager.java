package css.metadata.grv.validation;

import css.core.util.CssLogger;

import java.util.Vector;
import java.util.regex.Pattern;

import pnm.config.configwindow.FieldsTable;
import pnm.config.configwindow.XWindow;

public class SubsiteDisplayManager {

    private static final CssLogger LOG = CssLogger.getCssLogger(SubsiteDisplayManager.class);
    private static final String SUBSITE_NUMBER_FIELD_NAME = "cmSubSiteNum";
    private static final String SUBSITES_GROUP_NAME = "grv_subsite_config_default_gr";
    private static final Pattern NUMBER = Pattern.compile("\\d+");

    /**
     * Finds the row of the subsite table that the given identifiers point to.
     * The method will throw an exception in case the format is different than expected.
     * @param vector A vector which contains identifiers for an index. The subsite number field name is followed
     *               by the subsite number (1-based row index in the subsite table).
     * @param window the window holding the subsite table
     * @return sub-site row indicated by the vector, or null if the window is not recognized
     */
    FieldsTable.FieldsRow findRow(Vector<String> vector, Object window) {
        // A null vector or a window that is not an XWindow is logged and yields null.
        if (window instanceof XWindow && vector != null) {
            int rowId = getRowId(vector);
            return ((XWindow) window)
                    .getFieldsTable(SUBSITES_GROUP_NAME)
                    .getRow(rowId - 1); // Subsite numbers are 1-based
        }
        LOG.error("Could not recognize window");
        return null;
    }

    private int getRowId(Vector<String> vector) {
        // The match is exact and case-sensitive. The subsite number is expected in the element
        // right after the first occurrence of the field name.
        int subsiteNumberIdx = 1 + vector.indexOf(
                vector.stream()
                .filter(SUBSITE_NUMBER_FIELD_NAME::equals)
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Illegal arguments - could not find subsite number"))
        );
        String subsiteNumberString;
        // The value must exist, be non-null and contain digits only; otherwise
        // IllegalArgumentException is thrown. Digits beyond int range make parseInt throw
        // NumberFormatException. "0" passes and gives row index -1.
        if (vector.size() > subsiteNumberIdx
                && (subsiteNumberString =vector.get(subsiteNumberIdx)) != null
                && NUMBER.matcher(subsiteNumberString).matches()) {
            return Integer.parseInt(subsiteNumberString);
        }
        throw new IllegalArgumentException("Illegal arguments - could not find subsite number");
    }

}
