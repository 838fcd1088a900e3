/*
 * Typed view of the grv_conventional comparator mode field: wrap reads the stored code as a
 * constant through the code map and writes a constant back through getCode.
 */
package css.metadata.grv.validation.attribute;

import css.core.util.CSSUtilities;
import css.metadata.common.crossplatform.field.UnifiedField;

import java.util.Arrays;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Values of the comparator mode field in grv_conventional, stored as codes "1" and "2".
 */
public enum ComparatorMode {
    ANALOG("1"),
    DIGITAL("2");

    private String code;
    /**
     * Built once from every constant; toMap throws IllegalStateException on a duplicate code, and
     * a code with no constant, such as "3", looks up as null.
     */
    private static final Map<String, ComparatorMode> codeToEnum = Arrays.stream(ComparatorMode.values())
            .collect(Collectors.toMap(ComparatorMode::getCode, Function.identity()));

    public static UnifiedField<ComparatorMode> getField() {
        return UnifiedField.wrap(
                CSSUtilities.getField("grv_conventional", "convCMGen2GRVMode"),
                codeToEnum::get,
                ComparatorMode::getCode);
    }

    public String getCode() {
        return code;
    }

    ComparatorMode(String code) {
        this.code = code;
    }
}
