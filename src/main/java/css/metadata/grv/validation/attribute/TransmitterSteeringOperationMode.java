/*
 * Maps the transmitter steering operation mode field, stored as a numeric string, to CHANNEL (1)
 * or SUBSITE (2). getField wraps the grv_conventional field with two converters: a decoder that
 * parses the string and looks its code up in a static map, and an encoder that writes the code
 * back as a string.
 */
package css.metadata.grv.validation.attribute;

import css.core.util.CSSUtilities;
import css.metadata.common.crossplatform.field.UnifiedField;

import java.util.Arrays;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public enum TransmitterSteeringOperationMode {
    CHANNEL(1),
    SUBSITE(2);

    private Integer code;
    /**
     * Built once from values(). toMap would throw during class initialisation if two constants
     * shared a code.
     */
    private static final Map<Integer, TransmitterSteeringOperationMode>  codeToEnum = Arrays.stream(TransmitterSteeringOperationMode.values())
            .collect(Collectors.toMap(TransmitterSteeringOperationMode::getCode, Function.identity()));

    private static final String TRANSMITTER_STEERING_OPERATION_MODE_FIELD_NAME
            = "convCMGen2TransmitterSteeringOperationMode";

    private static TransmitterSteeringOperationMode findByCode(int code) {
        return codeToEnum.get(code);
    }

    public static UnifiedField<TransmitterSteeringOperationMode> getField() {
        return UnifiedField.wrap(CSSUtilities.getField("grv_conventional", TRANSMITTER_STEERING_OPERATION_MODE_FIELD_NAME),
                TransmitterSteeringOperationMode::convertFromString,
                s -> s == null ? null : s.getCode().toString());
    }

    private static TransmitterSteeringOperationMode convertFromString(String value) {
        if(value == null) {
            return null;
        }
        // Exactly one digit is accepted. "2" gives SUBSITE, "7" gives null because no constant has
        // code 7, and "12" or "x" throws.
        if(value.matches("\\d")) {
            return findByCode(Integer.parseInt(value));
        } else {
            throw new IllegalArgumentException("Only decimal or null arguments are allowed");
        }
    }

    public Integer getCode() {
        return code;
    }

    TransmitterSteeringOperationMode(Integer code) {
        this.code = code;
    }
}
