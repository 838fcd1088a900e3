/*
 * Maps the hidden secondaryLM field of the grv_conventional set to ACTIVE, INACTIVE or UNKNOWN,
 * using code strings "1" to "3".
 */
package css.metadata.grv.validation.attribute.value;

import css.core.util.CSSUtilities;
import css.metadata.common.crossplatform.field.UnifiedField;

import java.util.Arrays;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public enum SecondaryLM {
    ACTIVE("1"),
    INACTIVE("2"),
    UNKNOWN("3");

    private String code;
    /**
     * The decoder reads this map directly, so an unlisted code yields null, not UNKNOWN. UNKNOWN
     * comes only from code "3".
     */
    private static final Map<String, SecondaryLM> codeToEnum = Arrays.stream(SecondaryLM.values())
            .collect(Collectors.toMap(SecondaryLM::getCode, Function.identity()));

    public static UnifiedField<SecondaryLM> getField() {
        return UnifiedField.wrap(
                CSSUtilities.getField("grv_conventional", "secondaryLM_hidden"),
                codeToEnum::get,
                SecondaryLM::getCode);
    }

    public String getCode() {
        return code;
    }

    SecondaryLM(String code) {
        this.code = code;
    }
}
