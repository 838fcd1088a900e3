package css.metadata.grv.validation.attribute;

import css.core.util.CSSUtilities;
import css.metadata.common.crossplatform.field.UnifiedField;
import css.metadata.common.crossplatform.field.UnifiedWrappers;
import css.metadata.grv.validation.GrvConstants;

/**
 * Typed view of the MDC-1200 anti-lockup timer duration field in grv_conventional, as an Integer.
 */
public class MDCLockupTimerDuration {

    public static UnifiedField<Integer> getField() {
        return UnifiedField.wrap(
                CSSUtilities.getField("grv_conventional", GrvConstants.MDC_ANTILOCKUP_TIMER_DURATION),
                UnifiedWrappers.stringToInteger()
        );
    }
}
