/*
 * Updates the Tx remote site ID of one subsite row, chosen by SubsiteDisplayManager from the
 * identifier vector and the window. If the row's subsite link is ENABLED, the ID becomes editable,
 * and it is set to the row's subsite number when the user has just changed the link. Otherwise the
 * ID is set to 255 and locked. A missing row is logged and nothing changes.
 */
package css.metadata.grv.validation;

import css.core.util.CssLogger;
import css.metadata.common.crossplatform.field.ComputedResponse;
import css.metadata.common.crossplatform.field.UnifiedField;
import css.metadata.common.crossplatform.field.UnifiedWrappers;
import css.metadata.grv.validation.attribute.SubsiteLink;

import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.FieldsTable;

public class TxRemoteSiteIDOneRowValueComputation implements ComputationIfc {

    private static final CssLogger LOG = CssLogger.getCssLogger(TxRemoteSiteIDOneRowValueComputation.class);
    private static final String SUBSITE_NUMBER_FIELD_NAME = "cmSubSiteNum";
    private static final String TX_REMOTE_SITE_ID_FIELD_NAME = "cmTxRemoteSiteID";
    /**
     * Written into the ID whenever the row's link is not ENABLED.
     */
    private static final Integer DISABLED = 255;
    private SubsiteDisplayManager subsiteDisplayManager = new SubsiteDisplayManager();


    /**
     *
     * @param vector A vector which contains identifiers for an index. The subsite number field name is followed
     *               by the subsite number (1-based row index in the subsite table).
     * @param window the window holding the subsite table
     * @return the abort value
     */
    @Override
    public Object[] compute(Vector<String> vector, Object window) {
        // findRow returns null for a non-XWindow window or a null vector, and throws
        // IllegalArgumentException when no numeric subsite number follows "cmSubSiteNum", which is
        // not caught here.
        FieldsTable.FieldsRow row = subsiteDisplayManager.findRow(vector, window);
        if (row != null) {
            setTxRemoteSiteId(row);
        } else {
            LOG.error("Could not find row");
        }
        return ComputedResponse.generateAbortValue();
    }

    public void setTxRemoteSiteId(FieldsTable.FieldsRow subsiteRow) {
        UnifiedField<Integer> txSiteId = getTxRemoteSiteIdField(subsiteRow);
        UnifiedField<SubsiteLink> subSiteType = SubsiteLink.getField(subsiteRow);

        if (subSiteType.getCurrentValue() == SubsiteLink.ENABLED) {

            // Only a user change of the link copies the subsite number, so an ID entered by the
            // user or loaded with the configuration survives later recomputation; e.g. enabling
            // the link on subsite 3 sets the ID to 3.
            if (subSiteType.isFieldChangedByUser()) {
                UnifiedField<Integer> subSiteNumber = getSubsiteNumberField(subsiteRow);
                txSiteId.setCurrentValue(subSiteNumber.getCurrentValue());
            }
            txSiteId.setConfigurable(true).broadcast();
        } else {
            // The ID is overwritten even if the user had entered one, so a row without an enabled
            // link always carries 255.
            txSiteId.setCurrentValue(DISABLED)
                    .setConfigurable(false).broadcast();
        }
    }

    private UnifiedField<Integer> getTxRemoteSiteIdField(FieldsTable.FieldsRow subsiteRow) {
        return UnifiedField.wrap(
                subsiteRow.getFieldByName(TX_REMOTE_SITE_ID_FIELD_NAME), UnifiedWrappers.stringToInteger());
    }

    private UnifiedField<Integer> getSubsiteNumberField(FieldsTable.FieldsRow currentRow) {
        return UnifiedField.wrap(
                currentRow.getFieldByName(SUBSITE_NUMBER_FIELD_NAME),
                UnifiedWrappers.stringToInteger()
        );
    }
}
