/*
 * Checks whether the link delays of all active sub-sites lie within 100 ms of each other, and asks
 * the user to confirm when they do not. validate initializes the GRV sub-site table, runs
 * isLinkDelayColumnValid, shows the confirmation popup only when that check fails, and moves focus
 * back to the field if the user declines.
 */
package css.metadata.grv.validation;

import css.core.util.CssConstants;
import css.core.util.popup.ConfirmationPopup;
import css.metadata.common_cm.validation.CmSubSiteTable;
import css.metadata.grv.validation.attribute.LongLinkDelaySupport;
import css.metadata.grv.validation.attribute.value.RadioButton;

import java.util.ArrayList;
import java.util.List;

import pnm.config.configwindow.FieldValidatorIfc;
import pnm.config.configwindow.XField;
import pnm.config.misc.Constants;
import pnm.ui.PnmField;

public class GrvLinkDelayValidation implements FieldValidatorIfc, Constants, CssConstants {
    /**
     * Shared instance passed to GrvSubSiteTable.initialize on every validate call.
     */
    private static GrvConstants grvConstants = new GrvConstants();
    private static final int MAX_LINK_DELAY_DIFFERENCE = 100;
    private static final String LINK_DELAY_VALIDATION_WARNING = "Difference between Min and Max Link Delays\n"
            + "exceeds 100 msec. Do you wish to proceed?";
    /**
     * Sub-site type value that marks a row as inactive; rows with this type are left out of the
     * delay comparison.
     */
    private static final int SUBSITE_DISABLED = 255;

    /**
     * Always valid when long link delay support is ENABLED. Otherwise rows 1 through
     * getSubSiteTableSize inclusive are read. For example, active delays 20, 150 and 90 sort to 20
     * through 150, a spread of 130, so the check fails, while 20, 90 and 110 give 90 and pass.
     */
    boolean isLinkDelayColumnValid() {
        if (LongLinkDelaySupport.getField().getCurrentValue() == RadioButton.ENABLED) {
            return true;
        } else {
            List<Integer> linkDelayValues = new ArrayList<>();
            int i = 1;

            // Integer.parseInt throws NumberFormatException if a type or delay cell is not
            // numeric.
            while (i <= CmSubSiteTable.getSubSiteTableSize()) {
                if (Integer.parseInt(CmSubSiteTable.getSubSiteField(i, GrvConstants.GRV_SUB_SITE_TYPE_INDEX).get_current_value()) != SUBSITE_DISABLED) {
                    linkDelayValues.add(Integer
                        .parseInt(CmSubSiteTable.getSubSiteField(i, GrvConstants.GRV_LINK_DELAY_INDEX).get_current_value()));
                }
                i += 1;
            }
            // Less than 2 entries means at most one active subsite, so there is nothing to compare
            if (linkDelayValues.size() > 1) {
                linkDelayValues.sort(Integer::compareTo);
                int minLinkDelay = linkDelayValues.get(0);
                int maxLinkDelay = linkDelayValues.get(linkDelayValues.size() - 1);
                return Math.abs(Math.subtractExact(maxLinkDelay, minLinkDelay)) <= MAX_LINK_DELAY_DIFFERENCE;
            } else {
                return true;
            }
        }
    }

    boolean displayPopup() {
        ConfirmationPopup warnProceed = new ConfirmationPopup();
        warnProceed.display(LINK_DELAY_VALIDATION_WARNING);
        return warnProceed.getStatus();
    }

    public Object[] validate(Object ctx, Object xf, String window_name) {
        GrvSubSiteTable.initialize(grvConstants);

        // The popup is shown only when the check fails, because && short-circuits.
        if (!isLinkDelayColumnValid() && !displayPopup()) {
            PnmField.requestFocus(((XField) xf).get_field_id(), true);
        }
        // The result is always {TRUE, null}, whether or not the user declined.
        Object[] retObj = new Object[2];
        retObj[0] = Boolean.TRUE;
        retObj[1] = null;
        return retObj;

    }

}
