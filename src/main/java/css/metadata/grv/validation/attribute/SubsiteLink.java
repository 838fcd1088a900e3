/*
 * Maps a subsite row's link field between its stored codes and two constants; getField takes the
 * row rather than a window, so each row of the subsite table gets its own view.
 */
package css.metadata.grv.validation.attribute;

import css.metadata.common.crossplatform.field.UnifiedField;

import java.util.Arrays;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import pnm.config.configwindow.FieldsTable;

/**
 * Values of a subsite row's link field: "1" enabled, "255" disabled.
 */
public enum SubsiteLink {
    ENABLED("1"),
    DISABLED("255");

    private String code;
    private static final Map<String, SubsiteLink> codeToEnum = Arrays.stream(SubsiteLink.values())
            .collect(Collectors.toMap(SubsiteLink::getCode, Function.identity()));

    /**
     * The link field of the given subsite row.
     */
    public static UnifiedField<SubsiteLink> getField(FieldsTable.FieldsRow fieldsRow) {
        // The field is found by name in the given row; any code other than "1" or "255" reads as
        // null through the map, and values write back through getCode.
        return UnifiedField.wrap(
                fieldsRow.getFieldByName("cmSubSiteLink"),
                codeToEnum::get,
                SubsiteLink::getCode);
    }

    public String getCode() {
        return code;
    }

    SubsiteLink(String code) {
        this.code = code;
    }
}
