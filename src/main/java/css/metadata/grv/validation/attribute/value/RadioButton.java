package css.metadata.grv.validation.attribute.value;

import css.metadata.grv.validation.GrvConstants;

import java.util.Arrays;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Values of the radio-button fields, stored as codes "0" to "2". Some fields use "0" for off,
 * others "2".
 */
public enum RadioButton {
    DISABLED(GrvConstants.DISABLED),
    ENABLED(GrvConstants.ENABLED),
    DISABLED_WITH_VALUE_2("2");

    private String code;
    private static final Map<String, RadioButton> codeToEnum = Arrays.stream(RadioButton.values())
            .collect(Collectors.toMap(RadioButton::getCode, Function.identity()));

    RadioButton(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Null and codes without a constant give null.
     */
    public static RadioButton convertFromString(String value) {
        return value == null ? null : codeToEnum.get(value);
    }

    public static String convertToString(RadioButton value) {
        return value == null ? null : value.getCode();
    }
}
