/*
 * Locks or unlocks the digital sidetalk and automatic transmitter steering radio buttons according
 * to the selected feature release compatibility. compute reads the selected release once and
 * passes it to two switch-based helpers. The sidetalk helper runs only when voice repeat is
 * ENABLED and comparator mode is DIGITAL; the steering helper runs on every call.
 */
package css.metadata.grv.validation;

import css.metadata.common.crossplatform.field.ComputedResponse;
import css.metadata.common.crossplatform.field.UnifiedField;
import css.metadata.grv.validation.attribute.AutomaticTransmitterSteering;
import css.metadata.grv.validation.attribute.ComparatorMode;
import css.metadata.grv.validation.attribute.DigitalSidetalk;
import css.metadata.grv.validation.attribute.VoiceRepeatOperation;
import css.metadata.grv.validation.attribute.value.FeatureReleaseCompatibility;
import css.metadata.grv.validation.attribute.value.RadioButton;

import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;

public class FeatureReleaseCompatibilityComputation implements ComputationIfc {

    /**
     * Neither argument is read, and the result is always the abort value from ComputedResponse.
     */
    public Object[] compute(Vector<String> vector, Object o) {
        UnifiedField<FeatureReleaseCompatibility> featureReleaseCompatibilityField = FeatureReleaseCompatibility.getField();
        FeatureReleaseCompatibility selectedValue = featureReleaseCompatibilityField.getCurrentValue();

        if (VoiceRepeatOperation.getField().getCurrentValue() == RadioButton.ENABLED && ComparatorMode.getField().getCurrentValue() == ComparatorMode.DIGITAL) {
            updateDigitalSidetalk(selectedValue);
        }
        updateTransmitterSteering(selectedValue);

        return ComputedResponse.generateAbortValue();
    }

    private void updateDigitalSidetalk(FeatureReleaseCompatibility selectedValue) {
        // RELEASE_7_18 locks digital sidetalk, the three later releases listed unlock it, and any
        // other release leaves it unchanged.
        switch (selectedValue) {
            case RELEASE_7_18:
                disableField(DigitalSidetalk.getField());
                break;
            case RELEASE_7_19_2_DIGITAL_SIDETALK:
            case RELEASE_7_19_2_STEERING:
            case RELEASE_2020_2:
                enableField(DigitalSidetalk.getField());
                break;
            default:
                break;
        }
    }

    private void updateTransmitterSteering(FeatureReleaseCompatibility selectedValue) {
        // RELEASE_7_18 and the 7_19_2 digital sidetalk release lock steering, while the 7_19_2
        // steering release and 2020_2 unlock it; any other release leaves it unchanged.
        switch (selectedValue) {
            case RELEASE_7_18:
            case RELEASE_7_19_2_DIGITAL_SIDETALK:
                disableField(AutomaticTransmitterSteering.getField());
                break;
            case RELEASE_7_19_2_STEERING:
            case RELEASE_2020_2:
                enableField(AutomaticTransmitterSteering.getField());
                break;
            default:
                break;
        }
    }

    /**
     * The value is set before the field is locked, so once applied the locked field holds
     * DISABLED_WITH_VALUE_2.
     */
    private static void disableField(UnifiedField<RadioButton> field) {
        field.setCurrentValue(RadioButton.DISABLED_WITH_VALUE_2);
        field.setConfigurable(false).apply();
    }

    /**
     * Unlocking keeps the current value, and apply is skipped when the field is already editable.
     */
    private static void enableField(UnifiedField<RadioButton> field) {
        if (!field.isConfigurable()) {
            field.setConfigurable(true).apply();
        }
    }
}
