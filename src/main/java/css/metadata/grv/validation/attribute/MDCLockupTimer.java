/*
 * Typed view of the grv_conventional MDC-1200 anti-lockup timer field, converting between the
 * stored code and a RadioButton in both directions.
 */
package css.metadata.grv.validation.attribute;

import css.core.util.CSSUtilities;
import css.metadata.common.crossplatform.field.UnifiedField;
import css.metadata.grv.validation.GrvConstants;
import css.metadata.grv.validation.attribute.value.RadioButton;

/**
 * Typed view of the MDC-1200 anti-lockup timer field in grv_conventional, through RadioButton.
 */
public class MDCLockupTimer {

    public static UnifiedField<RadioButton> getField() {
        // The field is looked up on every call; a code with no RadioButton reads as null.
        return UnifiedField.wrap(
                CSSUtilities.getField("grv_conventional", GrvConstants.MDC_ANTILOCKUP_TIMER),
                RadioButton::convertFromString,
                RadioButton::convertToString
        );
    }
}
