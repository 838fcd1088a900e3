/*
 * Gives typed access to the automatic transmitter steering option in the grv_conventional field
 * set. RadioButton's converters translate between the stored string and RadioButton values in both
 * directions.
 */
package css.metadata.grv.validation.attribute;

import css.core.util.CSSUtilities;
import css.metadata.common.crossplatform.field.UnifiedField;
import css.metadata.grv.validation.attribute.value.RadioButton;

public class AutomaticTransmitterSteering {
    private static final String AUTOMATIC_TRANSMITTER_STEERING = "convCMGen2AutomaticTransmitterSteering";

    public static UnifiedField<RadioButton> getField() {
        return UnifiedField.wrap(
                CSSUtilities.getField("grv_conventional", AUTOMATIC_TRANSMITTER_STEERING),
                RadioButton::convertFromString,
                RadioButton::convertToString
        );
    }
}
