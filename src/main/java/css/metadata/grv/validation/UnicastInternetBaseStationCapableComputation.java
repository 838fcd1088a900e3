/*
 * Keeps the row's unicast Internet base station capable field consistent with that row's subsite
 * link and with the Internet subsite support option. compute finds the row, and setUnicastCapable
 * reads both fields, sets the target's value and editability, then broadcasts it.
 */
package css.metadata.grv.validation;

import css.core.util.CssLogger;
import css.metadata.common.crossplatform.field.ComputedResponse;
import css.metadata.common.crossplatform.field.UnifiedField;
import css.metadata.grv.validation.attribute.InternetSubsiteSupport;
import css.metadata.grv.validation.attribute.SubsiteLink;
import css.metadata.grv.validation.attribute.UnicastInternetBaseStation;
import css.metadata.grv.validation.attribute.value.RadioButton;

import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.FieldsTable;

public class UnicastInternetBaseStationCapableComputation implements ComputationIfc {
    private static final CssLogger LOG = CssLogger.getCssLogger(UnicastInternetBaseStationCapableComputation.class);

    private SubsiteDisplayManager subsiteDisplayManager = new SubsiteDisplayManager();

    public Object[] compute(Vector<String> fieldNamesVect,
                            Object window) {
        FieldsTable.FieldsRow fieldsRow = subsiteDisplayManager.findRow(fieldNamesVect, window);
        if(fieldsRow != null) {
            setUnicastCapable(fieldsRow);
        } else {
            // When no row is found, nothing is updated, but the same response is still returned.
            LOG.error("Could not find row");
        }

        // The response does not depend on the row: every index yields an empty string, with
        // dependency type ABORT.
        return new ComputedResponse<>(i -> "")
                .setDependencyType(ComputedResponse.DependencyType.ABORT)
                .generateSuitableValue();
    }

    public void setUnicastCapable(FieldsTable.FieldsRow fieldsRow) {
        UnifiedField<UnicastInternetBaseStation> unicastCapableField = UnicastInternetBaseStation.getField(fieldsRow);
        UnifiedField<SubsiteLink> subsiteLinkField = SubsiteLink.getField(fieldsRow);
        // Unlike the other two fields, this one is read without the row.
        UnifiedField<RadioButton> internetSubsiteSupportField = InternetSubsiteSupport.getField();

        // Both must be ENABLED. Null or any other value for either forces DISABLE and locks
        // editing.
        if(subsiteLinkField.getCurrentValue() != SubsiteLink.ENABLED ||
                internetSubsiteSupportField.getCurrentValue() != RadioButton.ENABLED) {
            unicastCapableField
                    .setCurrentValue(UnicastInternetBaseStation.DISABLE)
                    .setConfigurable(false);
        } else {
            unicastCapableField.setConfigurable(true);
            // With both enabled, a user change to the subsite link resets the field to DISABLE.
            // Otherwise the current value is kept.
            if(subsiteLinkField.isFieldChangedByUser()) {
                unicastCapableField
                        .setCurrentValue(UnicastInternetBaseStation.DISABLE);
            }
        }

        // Reached on both branches, after the value and configurability are set.
        unicastCapableField.broadcast();
    }
}
