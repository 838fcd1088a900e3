/*
 * Converts the per-row unicastInternetBaseStationCapable field between its stored code string and
 * ENABLE (1) or DISABLE (2). Unlike the grv_conventional attributes, getField takes a FieldsRow
 * and reads the field by name from that row. The encoder writes the code back as a string and
 * keeps null as null.
 */
package css.metadata.grv.validation.attribute;

import css.metadata.common.crossplatform.field.UnifiedField;

import java.util.Arrays;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import pnm.config.configwindow.FieldsTable;

public enum UnicastInternetBaseStation {
    ENABLE(1),
    DISABLE(2)
    ;

    private int code;
    private static final Map<Integer, UnicastInternetBaseStation> codeToEnum = Arrays.stream(UnicastInternetBaseStation.values())
            .collect(Collectors.toMap(UnicastInternetBaseStation::getCode, Function.identity()));
    /**
     * Used with matches(), so the whole string must be a single digit.
     */
    private static final Pattern DECIMAL = Pattern.compile("\\d");

    UnicastInternetBaseStation(int code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }

    public static UnicastInternetBaseStation findByCode(int code) {
        return codeToEnum.get(code);
    }

    public static UnifiedField<UnicastInternetBaseStation> getField(FieldsTable.FieldsRow fieldsRow) {
        return UnifiedField.wrap(
                fieldsRow.getFieldByName("unicastInternetBaseStationCapable"),
                (s) -> {
                    // Null returns null. A non-null string other than one digit, such as "10" or
                    // "on", throws IllegalArgumentException. A digit is looked up in the map, so
                    // "1" gives ENABLE and "3" gives null.
                    if(s == null || !DECIMAL.matcher(s).matches()) {
                        if (s != null) {
                            throw new IllegalArgumentException("Only decimal or null arguments are allowed");
                        }
                        return null;
                    } else {
                        return UnicastInternetBaseStation.findByCode(Integer.parseInt(s));
                    }
                },
                (s) -> s == null ? null : s.getCode().toString()
        );
    }
}
