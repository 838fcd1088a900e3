package css.metadata.grv.validation.attribute;

import css.core.util.CSSUtilities;
import css.metadata.common.crossplatform.field.UnifiedField;
import css.metadata.common.crossplatform.field.UnifiedWrappers;
import css.metadata.grv.validation.GrvConstants;

/**
 * Typed view of the analog sidetalk field in grv_conventional, as an Integer.
 */
public class AnalogSidetalk {

    public static UnifiedField<Integer> getField() {
        return UnifiedField.wrap(
                CSSUtilities.getField("grv_conventional", GrvConstants.ANALOG_SIDE_TALK),
                UnifiedWrappers.stringToInteger()
        );
    }
}
