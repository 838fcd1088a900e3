/*
 * Wraps the Internet subsite support field of the grv_conventional set as a RadioButton
 * UnifiedField. No row is needed, which is how UnicastInternetBaseStationCapableComputation reads
 * it.
 */
package css.metadata.grv.validation.attribute;

import css.core.util.CSSUtilities;
import css.metadata.common.crossplatform.field.UnifiedField;
import css.metadata.grv.validation.attribute.value.RadioButton;

public class InternetSubsiteSupport {
    public static UnifiedField<RadioButton> getField() {
        return UnifiedField.wrap(
                CSSUtilities.getField("grv_conventional", "convCMGen2InternetSubsiteSupport"),
                RadioButton::convertFromString,
                RadioButton::convertToString
        );
    }
}
