/*
 * Lists the feature release compatibility levels, each tied to a code string from "1" to "4". It
 * exposes the grv_conventional field that holds that code as a typed UnifiedField. The codes are
 * kept as strings, so decoding is a direct map lookup with no digit check or parsing.
 */
package css.metadata.grv.validation.attribute.value;

import css.core.util.CSSUtilities;
import css.metadata.common.crossplatform.field.UnifiedField;

import java.util.Arrays;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public enum FeatureReleaseCompatibility {
    RELEASE_7_18("1"),
    RELEASE_7_19_2_DIGITAL_SIDETALK("2"),
    RELEASE_7_19_2_STEERING("3"),
    RELEASE_2020_2("4"),
    ;

    private String code;
    private static final Map<String, FeatureReleaseCompatibility> idToEnum
            = Arrays.stream(FeatureReleaseCompatibility.values())
            .collect(Collectors.toMap(FeatureReleaseCompatibility::getCode, Function.identity()));

    FeatureReleaseCompatibility(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * A string that is not exactly one of the four codes, such as "01" or "5", returns null
     * instead of throwing.
     */
    private static FeatureReleaseCompatibility findByCode(String code) {
        return idToEnum.get(code);
    }

    private static final String FIELD_NAME = "convCMGen2FeatureReleaseCompatibility";

    public static UnifiedField<FeatureReleaseCompatibility> getField() {
        return UnifiedField.wrap(
                CSSUtilities.getField("grv_conventional", FIELD_NAME),
                FeatureReleaseCompatibility::findByCode,
                FeatureReleaseCompatibility::getCode
        );
    }
}
