/*
 * Tests the subsite row rules: GrvLinkDelayValidation and LinkDelayComputation read cells written
 * just before each call. SubsiteDisplayManager.findRow is given the changed-field vector. The last
 * two tests load a separate test.metadata and initialize CmSubSiteTable or GrvSubSiteTable
 * themselves, then check the number-to-row maps.
 */
package css.metadata.grv.validation;

import static css.metadata.grv.Host.cell;
import static css.metadata.grv.Host.field;
import static css.metadata.grv.Host.openDigital;
import static css.metadata.grv.Host.set;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import css.core.util.CSSUtilities;
import css.metadata.common_cm.validation.CmSubSiteTable;

import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.engine.Launcher;

/**
 * The rules of the subsite rows: the link delay spread, the link delay reset, the row lookup and
 * the subsite tables.
 */
class SubsiteRulesTest {

    /**
     * One instance serves every call; results change with the cells, so the validation reads them
     * on each call.
     */
    private final GrvLinkDelayValidation validation = new GrvLinkDelayValidation();

    @Test
    void linkDelaySpreadOf100IsAllowedAmongActiveSubsitesOnly() {
        // Row 3 holds 900 but its link is off, so it is ignored.
        openDigital("grv_configuration cmDigitalInputDelay 3 900");
        cell("cmDigitalInputDelay", 2).set_current_value("120");
        // Row 1 is at 20 and row 2 at 120, a spread of 100, which passes. At 121 the spread is 101
        // and fails.
        assertTrue(validation.isLinkDelayColumnValid());
        cell("cmDigitalInputDelay", 2).set_current_value("121");
        assertFalse(validation.isLinkDelayColumnValid());
        cell("cmSubSiteLink", 1).set_current_value("255");
        // With row 1's link at 255, only row 2 is active, so the column is valid.
        assertTrue(validation.isLinkDelayColumnValid());
        cell("cmSubSiteLink", 1).set_current_value("1");
        field("convCMGen2LongLinkDelaySupport").set_current_value("1");
        // With row 1 active again, the same spread of 101 passes once long link delay support is
        // 1.
        assertTrue(validation.isLinkDelayColumnValid());
    }

    @Test
    void linkDelaysResetOnlyOnAUserChangeAwayFromTheStoredValue() {
        openDigital("grv_conventional convCMGen2LongLinkDelaySupport 1");
        // The codeplug stores 1 and the field is then set to 2 directly. The computation keeps the
        // delay 50 and restores the maximum 180.
        field("convCMGen2LongLinkDelaySupport").set_current_value("2");
        new LinkDelayComputation().compute(null, null);
        assertEquals("50", cell("cmDigitalInputDelay", 2).get_current_value());
        assertEquals(180, cell("cmDigitalInputDelay", 2).get_max_value());
        set("grv_conventional convCMGen2LongLinkDelaySupport 1");
        // Setting 1 again matches the stored value, so only the maximum changes to 1000. Row 2
        // keeps 50 instead of being reset to 0.
        assertEquals("50", cell("cmDigitalInputDelay", 2).get_current_value());
        assertEquals(1000, cell("cmDigitalInputDelay", 2).get_max_value());
    }

    @Test
    void rowLookupNeedsASubsiteNumber() {
        openDigital();
        XWindow window = CSSUtilities.getWindow("grv_configuration");
        SubsiteDisplayManager manager = new SubsiteDisplayManager();
        // The vector holds the changed field, the key column and its value. With the XWindow
        // given, row 3's row object is found.
        assertSame(cell("cmSSAlias", 3).getRow(), manager.findRow(new Vector<>(List.of("cmSubSiteLink", "cmSubSiteNum", "3")), window));
        // With the key column and value only, and the window passed by name, no row is found.
        assertNull(manager.findRow(new Vector<>(List.of("cmSubSiteNum", "3")), "grv_configuration"));
        for (List<String> bad : List.of(List.of("cmSubSiteLink"), List.of("cmSubSiteNum"), List.of("cmSubSiteNum", "-1"))) {
            // A key column with no number, a number with no column, or a negative number throws
            // IllegalArgumentException.
            assertThrows(IllegalArgumentException.class, () -> manager.findRow(new Vector<>(bad), window));
        }
    }

    @Test
    void cmSubsiteTableMapsSubsiteNumbersToRowsOfCmConfiguration() {
        Launcher.loadMetadata("test.metadata");
        CmSubSiteTable.initialize(new GrvConstants());
        Vector<XField> delays = CSSUtilities.getFieldInTable("cm_configuration", "cmDigitalInputDelay");
        // CmSubSiteTable over test.metadata finds 2 rows and maps 6 subsite numbers.
        assertEquals(2, CmSubSiteTable.getSubSiteTableSize());
        assertEquals(6, CmSubSiteTable.getSubSiteRowIdMap().size());
        // Subsite 5, column 4 is the delay cell of the second row. Subsite 3 and column 5 of
        // subsite 2 give null.
        assertSame(delays.get(1), CmSubSiteTable.getSubSiteField(5, 4));
        assertNull(CmSubSiteTable.getSubSiteField(3, 0));
        assertNull(CmSubSiteTable.getSubSiteField(2, 5));
        // After initializing with null, subsite 2, column 4 maps to the first row's delay cell.
        CmSubSiteTable.initialize(null);
        assertSame(delays.get(0), CmSubSiteTable.getSubSiteField(2, 4));
    }

    @Test
    void grvSubsiteTableKeepsTheLastRowOfARepeatedNumberAndSkipsUnknownColumns() {
        Launcher.loadMetadata("test.metadata");
        GrvSubSiteTable.initialize(new GrvConstants());
        Vector<XField> numbers = CSSUtilities.getFieldInTable("grv_configuration", "cmSubSiteNum");
        // Subsite number 1 appears twice; the map keeps the later row, index 1, so 3 rows give 2
        // entries.
        assertEquals(3, CmSubSiteTable.getSubSiteTableSize());
        assertEquals(2, CmSubSiteTable.getSubSiteRowIdMap().size());
        assertSame(numbers.get(1), CmSubSiteTable.getSubSiteField(1, 0));
        // Subsite 3's element holds only its number cell. Columns the GRV table does not know stay
        // null.
        assertArrayEquals(new XField[]{numbers.get(2), null, null, null, null, null}, CmSubSiteTable.getSubSiteElement((Object) 3));
    }
}
