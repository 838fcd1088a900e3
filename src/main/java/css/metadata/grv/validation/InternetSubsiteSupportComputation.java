/*
 * Recomputes, for each row of the subsite group in "grv_configuration", whether the row's unicast
 * internet base station field may be edited. The decision combines the row's subsite link with the
 * global internet subsite support setting. A row with an enabled link is forced to DISABLE and
 * locked when support is DISABLED_WITH_VALUE_2, and unlocked with its value kept when support is
 * ENABLED. Rows whose link is not enabled are left untouched.
 */
package css.metadata.grv.validation;

import css.core.util.CSSUtilities;
import css.metadata.common.crossplatform.field.ComputedResponse;
import css.metadata.common.crossplatform.field.UnifiedField;
import css.metadata.grv.validation.attribute.InternetSubsiteSupport;
import css.metadata.grv.validation.attribute.SubsiteLink;
import css.metadata.grv.validation.attribute.UnicastInternetBaseStation;
import css.metadata.grv.validation.attribute.value.RadioButton;

import java.util.Iterator;
import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.FieldsTable;

public class InternetSubsiteSupportComputation implements ComputationIfc {

    private static final String SUBSITES_GROUP_NAME = "grv_subsite_config_default_gr";

    @Override
    public Object[] compute(Vector<String> vector, Object window) {
        Iterator<FieldsTable.FieldsRow> allRowsInSubSitesGroup =
                CSSUtilities.getWindow("grv_configuration").getFieldsTable(SUBSITES_GROUP_NAME).getRowIterator();

        // The support field is read once outside the loop because it is a single global setting,
        // the same for every row.
        UnifiedField<RadioButton> subsiteConfigurationSupportField = InternetSubsiteSupport.getField();
        while (allRowsInSubSitesGroup.hasNext()) {
            FieldsTable.FieldsRow row = allRowsInSubSitesGroup.next();
            UnifiedField<SubsiteLink> subSiteTypeField = SubsiteLink.getField(row);
            UnifiedField<UnicastInternetBaseStation> unicastInternetBaseStationCapableField = UnicastInternetBaseStation.getField(row);

            if (subSiteTypeField.getCurrentValue() == SubsiteLink.ENABLED
                    && subsiteConfigurationSupportField.getCurrentValue() == RadioButton.DISABLED_WITH_VALUE_2) {
                unicastInternetBaseStationCapableField.setCurrentValue(UnicastInternetBaseStation.DISABLE)
                        .setConfigurable(false);
                // Each row's change is broadcast as soon as it is made.
                unicastInternetBaseStationCapableField.broadcast();
            } else if (subSiteTypeField.getCurrentValue() == SubsiteLink.ENABLED
                    && subsiteConfigurationSupportField.getCurrentValue() == RadioButton.ENABLED) {
                unicastInternetBaseStationCapableField.setConfigurable(true);
                unicastInternetBaseStationCapableField.broadcast();
            }
        }
        // Every path returns the abort value; the effect of this computation lies in the field
        // updates above.
        return ComputedResponse.generateAbortValue();
    }
}
