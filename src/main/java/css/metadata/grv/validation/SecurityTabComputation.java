/*
 * Locks or unlocks the KMF crypto fields of the "grv_conventional" window according to the digital
 * sidetalk and secure-capable settings. When secure capability is DISABLED_WITH_VALUE_2 and
 * sidetalk is either DISABLED_WITH_VALUE_2 or ENABLED, the six numeric fields and the KMF IP field
 * are reset to their defaults, locked and broadcast. When both settings are ENABLED, the same
 * fields are unlocked and pushed with their values kept. Any other combination leaves them alone,
 * and the numeric fields are looked up afresh on each call through getFieldsToChange.
 */
package css.metadata.grv.validation;

import css.core.util.CSSUtilities;
import css.metadata.common.crossplatform.field.ComputedResponse;
import css.metadata.common.crossplatform.field.UnifiedField;
import css.metadata.common.crossplatform.field.UnifiedWrappers;
import css.metadata.grv.validation.attribute.DigitalSidetalk;
import css.metadata.grv.validation.attribute.DigitalSidetalkSecureCapable;
import css.metadata.grv.validation.attribute.value.RadioButton;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.XField;

public class SecurityTabComputation implements ComputationIfc {

    private final static String CONVENTIONAL_WINDOW_NAME = "grv_conventional";

    @Override
    public Object[] compute(Vector<String> v, Object o) {

        UnifiedField<RadioButton> digitalSidetalkField = DigitalSidetalk.getField();
        UnifiedField<RadioButton> digitalSidetalkSecureCapableField = DigitalSidetalkSecureCapable.getField();
        // The IP field is wrapped as a String with the identity wrapper, unlike the integer list,
        // so it is passed and handled separately.
        UnifiedField<String> convCMGen2CryptoKmfIPField = UnifiedField.wrap(CSSUtilities.getField(CONVENTIONAL_WINDOW_NAME, "convCMGen2CryptoKmfIP"), UnifiedWrappers.identity());

        // The two halves of the condition differ only in sidetalk, so together they mean secure
        // capability off with sidetalk either on or off.
        if ((digitalSidetalkField.getCurrentValue() == RadioButton.DISABLED_WITH_VALUE_2
                && digitalSidetalkSecureCapableField.getCurrentValue() == RadioButton.DISABLED_WITH_VALUE_2)
                ||
                (digitalSidetalkField.getCurrentValue() == RadioButton.ENABLED
                        && digitalSidetalkSecureCapableField.getCurrentValue() == RadioButton.DISABLED_WITH_VALUE_2)) {
            setSecurityTabFieldsNONConfigurableWithDefaultValues(convCMGen2CryptoKmfIPField);
        }
        else if (digitalSidetalkField.getCurrentValue() == RadioButton.ENABLED
                && digitalSidetalkSecureCapableField.getCurrentValue() == RadioButton.ENABLED) {
            setSecurityTabFieldsConfigurable(convCMGen2CryptoKmfIPField);
        }

        return ComputedResponse.generateAbortValue();
    }

    private void setSecurityTabFieldsNONConfigurableWithDefaultValues(UnifiedField<String> convCMGen2CryptoKmfIPField) {
        // The value is reset to the default before locking, so a locked field never keeps a
        // user-entered value.
        getFieldsToChange().forEach(field -> field.setCurrentValue(field.getDefaultValue()).setConfigurable(false).broadcast());
        convCMGen2CryptoKmfIPField.setCurrentValue(convCMGen2CryptoKmfIPField.getDefaultValue()).setConfigurable(false).broadcast();
    }

    private void setSecurityTabFieldsConfigurable(UnifiedField<String> convCMGen2CryptoKmfIPField) {
        // Unlocking does not touch current values, so entries made before the fields were locked
        // and reset stay at their defaults, while entries in already-unlocked fields survive.
        getFieldsToChange().forEach(field -> field.setConfigurable(true).push());
        convCMGen2CryptoKmfIPField.setConfigurable(true).push();
    }

    /**
     * Builds a new wrapped list on each call; all six fields are treated the same way, so their
     * order has no effect.
     */
    private List<UnifiedField<Integer>> getFieldsToChange() {
        return UnifiedField.wrap(Arrays.asList(new XField[]{CSSUtilities.getField(CONVENTIONAL_WINDOW_NAME, "convCMGen2CryptoKmfTxPort"),
                CSSUtilities.getField(CONVENTIONAL_WINDOW_NAME, "convCMGen2CryptoKmfInactivityTimer"),
                CSSUtilities.getField(CONVENTIONAL_WINDOW_NAME, "convCMGen2CryptoKmfKeepAliveTimer"),
                CSSUtilities.getField(CONVENTIONAL_WINDOW_NAME, "convCMGen2CryptoIndRsi"),
                CSSUtilities.getField(CONVENTIONAL_WINDOW_NAME, "convCMGen2CryptoMnp"),
                CSSUtilities.getField(CONVENTIONAL_WINDOW_NAME, "convCMGen2CryptoKmfRsi")
        }), UnifiedWrappers.stringToInteger());
    }
}
