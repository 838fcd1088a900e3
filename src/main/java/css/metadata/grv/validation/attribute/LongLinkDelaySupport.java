/*
 * Exposes the long link delay support field of the grv_conventional set in two forms. getXField
 * returns the raw XField, and getField wraps that same lookup with RadioButton converters for
 * typed reads and writes.
 */
package css.metadata.grv.validation.attribute;

import css.core.util.CSSUtilities;
import css.metadata.common.crossplatform.field.UnifiedField;
import css.metadata.grv.validation.attribute.value.RadioButton;

import pnm.config.configwindow.XField;

public class LongLinkDelaySupport {
    private static final String LONG_LINK_DELAY_SUPPORT = "convCMGen2LongLinkDelaySupport";

    public static UnifiedField<RadioButton> getField() {
        return UnifiedField.wrap(getXField(), RadioButton::convertFromString, RadioButton::convertToString);
    }

    public static XField getXField() {
        return CSSUtilities.getField("grv_conventional", LONG_LINK_DELAY_SUPPORT);
    }
}
