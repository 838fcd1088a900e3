package css.metadata.grv.validation.attribute;

import css.core.util.CSSUtilities;
import css.metadata.common.crossplatform.field.UnifiedField;
import css.metadata.grv.validation.GrvConstants;
import css.metadata.grv.validation.attribute.value.RadioButton;

/**
 * Typed view of the digital sidetalk secure capable field in grv_conventional, through RadioButton.
 */
public class DigitalSidetalkSecureCapable {

    public static UnifiedField<RadioButton> getField() {
        return UnifiedField.wrap(
                CSSUtilities.getField("grv_conventional", GrvConstants.DIGITAL_SIDETALK_SECURE_CAPABLE),
                RadioButton::convertFromString,
                RadioButton::convertToString
        );
    }
}
