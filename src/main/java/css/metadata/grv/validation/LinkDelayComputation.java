/*
 * Keeps the per-subsite link delay fields ("cmDigitalInputDelay" in the grv_configuration table)
 * consistent with the long link delay support setting. When the user has changed that setting to a
 * value other than its committed value, or its saved value if none is committed, every delay field
 * is reset to its default. Then, on every run, each delay field's maximum is set to 1000 when
 * support is ENABLED and 180 otherwise.
 */
package css.metadata.grv.validation;

import css.core.util.CSSUtilities;
import css.metadata.common.crossplatform.field.ComputedResponse;
import css.metadata.common.crossplatform.field.UnifiedField;
import css.metadata.common.crossplatform.field.UnifiedWrappers;
import css.metadata.grv.validation.attribute.LongLinkDelaySupport;
import css.metadata.grv.validation.attribute.value.RadioButton;

import java.util.Optional;
import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.XField;

public class LinkDelayComputation implements ComputationIfc {

    private static final String DIGITAL_INPUT_DELAY = "cmDigitalInputDelay";
    private static final int DISABLED_LLDS_MAX = 180;
    private static final int ENABLED_LLDS_MAX = 1000;

    @Override
    public Object[] compute(Vector<String> args, Object window) {

        UnifiedField<RadioButton> longLinkDelaySupport = LongLinkDelaySupport.getField();
        if (longLinkDelaySupport.isFieldChangedByUser()) {
            // Comparing with the committed or saved value means switching back to the original
            // setting does not wipe the entered delays.
            if (longLinkDelaySupport.getCurrentValue() != getCommitOrSavedValue(longLinkDelaySupport)) {
                resetLinkDelayValues();
            }
        }
        // Limits are applied even without a user change, so they also hold after the window is
        // loaded.
        setLinkDelayMaxValues(longLinkDelaySupport);
        return ComputedResponse.generateAbortValue();
    }

    private void resetLinkDelayValues() {
        // Each field is wrapped as an integer field so its default can be set and applied.
        getLinkDelayFields().forEach(xField -> wrap(xField).setDefaultValue().apply());
    }

    UnifiedField<Integer> wrap(XField field) {
        return UnifiedField.wrap(field, UnifiedWrappers.stringToInteger());
    }

    private void setLinkDelayMaxValues(UnifiedField<RadioButton> longLinkDelaySupport) {

        // ENABLED gives 1000; DISABLED_WITH_VALUE_2 or any other value gives 180.
        int maxValue = longLinkDelaySupport.getCurrentValue() == RadioButton.ENABLED ?
                ENABLED_LLDS_MAX : DISABLED_LLDS_MAX;

        getLinkDelayFields().forEach(field -> field.set_max_value(maxValue));
    }

    Vector<XField> getLinkDelayFields() {
        return CSSUtilities.getFieldInTable("grv_configuration", DIGITAL_INPUT_DELAY);
    }

    private RadioButton getCommitOrSavedValue(UnifiedField<RadioButton> longLinkDelaySupport) {
        // A null commit value falls back to the saved value, fetched only in that case.
        return Optional.ofNullable(longLinkDelaySupport.getCommitValue())
                .orElseGet(longLinkDelaySupport::getSavedValue);
    }
}
