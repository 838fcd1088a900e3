/*
 * Checks UnifiedField against fields from test metadata and from the GRV host: what push writes,
 * what copy carries over, what apply changes, how the indicator and an enum field's list track the
 * value, and how bad codes convert.
 */
package css.metadata.common.crossplatform.field;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import css.core.util.CSSUtilities;
import css.metadata.grv.Host;
import css.metadata.grv.validation.attribute.TransmitterSteeringOperationMode;
import css.metadata.grv.validation.attribute.UnicastInternetBaseStation;

import java.util.List;

import org.junit.jupiter.api.Test;
import pnm.config.configwindow.EnumXField;
import pnm.config.configwindow.RangeXField;
import pnm.config.configwindow.XField;
import pnm.engine.Launcher;

/**
 * How the typed field view sends its values to the host field.
 */
class UnifiedFieldTest {

    /**
     * Loads test.metadata on every call, then looks the field up by name in the "test" window.
     */
    private static XField testField(String name) {
        Launcher.loadMetadata("test.metadata");
        return CSSUtilities.getField("test", name);
    }

    @Test
    void pushWritesCurrentAndCommitValuesAndTheState() {
        XField base = testField("plainField");
        // push is expected to write the value to both the current and the commit value, and to
        // store not configurable as field state 0.
        UnifiedField.wrap(base, UnifiedWrappers.identity()).setCurrentValue("7").setConfigurable(false).push();
        assertEquals("7", base.get_current_value());
        assertEquals("7", base.get_commit_value());
        assertEquals(0, base.get_field_state());
    }

    @Test
    void copyTakesCurrentValueStateAndValuesSetOnly() {
        RangeXField base = (RangeXField) testField("rangeField");
        // The assert below expects base to take this origin's value "8", its range list 9 and its
        // state 0.
        RangeXField origin = new RangeXField(base.getWindow(), "origin", 9, "8");
        origin.set_field_state(0);
        UnifiedField<Integer> field = UnifiedField.wrap(base, UnifiedWrappers.stringToInteger());
        field.copy(UnifiedField.wrap(origin, UnifiedWrappers.stringToInteger())).push();
        // The saved value stays "5", so copy must not carry it over.
        assertEquals(List.of("8", "8", "5", 0, 9), List.of(base.get_current_value(), base.get_commit_value(),
                base.get_saved_value(), base.get_field_state(), base.get_range_list_id()));
        // A second copy, from the plain field, must leave range list 9 in place.
        field.copy(UnifiedField.wrap(testField("plainField"), UnifiedWrappers.stringToInteger())).push();
        assertEquals(9, base.get_range_list_id());
    }

    @Test
    void applyChangesOnlyWhatDiffersFromTheHostField() {
        XField base = testField("rangeField");
        base.set_current_value("05");
        base.set_field_state(0);
        UnifiedField<Integer> field = UnifiedField.wrap(base, UnifiedWrappers.stringToInteger());
        // The view reads "05" as 5; with nothing changed, apply must keep the host's "05" rather
        // than write "5".
        field.apply();
        assertEquals("05", base.get_current_value());
        // Only the configurable flag now differs, so apply must set field state 1.
        field.setConfigurable(true).apply();
        assertEquals(1, base.get_field_state());
    }

    @Test
    void refreshIndicatorComparesCurrentWithSavedValue() {
        XField base = testField("plainField");
        UnifiedField<String> field = UnifiedField.wrap(base, UnifiedWrappers.identity());
        // Right after wrapping, the current value matches the saved one, giving indicator 0; a
        // null current value gives 1.
        field.refreshIndicator();
        assertEquals(0, base.getIndicator());
        field.setCurrentValue(null).refreshIndicator();
        assertEquals(1, base.getIndicator());
    }

    @Test
    void enumValueOutsideItsListSwitchesToTheTypesDefaultList() {
        EnumXField base = (EnumXField) testField("enumField");
        UnifiedField<String> field = UnifiedField.wrap(base, UnifiedWrappers.identity());
        // Setting "2" alone already moves the host field to list 2; after push it is expected on
        // list 1, whose values "1" and "2" include "2".
        field.setCurrentValue("2");
        assertEquals(2, base.get_enum_list_id());
        field.push();
        assertEquals(List.of(1, List.of("One", "Two"), List.of("1", "2"), "2"),
                List.of(base.get_enum_list_id(), base.getEnumLabels(), base.getEnumValues(), base.get_current_value()));
        // An empty string is expected to be stored unchanged.
        field.setCurrentValue("").push();
        assertEquals("", base.get_current_value());
    }

    @Test
    void codeConversionsRejectAnythingButOneDigit() {
        Host.open();
        Host.field("convCMGen2TransmitterSteeringOperationMode").set_current_value("12");
        // A two-character code makes getField itself throw, while the one-digit "3", which has no
        // constant, reads as null; the row field below follows the same rule.
        assertThrows(IllegalArgumentException.class, TransmitterSteeringOperationMode::getField);
        Host.field("convCMGen2TransmitterSteeringOperationMode").set_current_value("3");
        assertNull(TransmitterSteeringOperationMode.getField().getCurrentValue());
        XField unicast = Host.cell("unicastInternetBaseStationCapable", 1);
        unicast.set_current_value("x");
        assertThrows(IllegalArgumentException.class, () -> UnicastInternetBaseStation.getField(unicast.getRow()));
        unicast.set_current_value("3");
        assertNull(UnicastInternetBaseStation.getField(unicast.getRow()).getCurrentValue());
    }
}
