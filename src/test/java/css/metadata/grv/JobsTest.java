/*
 * Drives the GRV metadata end to end through Host. Each test opens a codeplug, either with open or
 * with the digital preset of openDigital, and applies user edits through set. It then checks field
 * values, lock states, 1-based table cells, the serialized wildcard tables and what was printed. A
 * field counts as locked when its state is anything other than 1. Every test opens a codeplug
 * before anything else, so none depends on what an earlier test left in the launcher's static
 * state.
 */
package css.metadata.grv;

import static css.metadata.grv.Host.cell;
import static css.metadata.grv.Host.field;
import static css.metadata.grv.Host.locked;
import static css.metadata.grv.Host.open;
import static css.metadata.grv.Host.openDigital;
import static css.metadata.grv.Host.set;
import static css.metadata.grv.Host.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import css.core.util.CSSUtilities;
import css.core.util.popup.ConfirmationPopup;
import css.metadata.common.crossplatform.field.UnifiedField;
import css.metadata.common_cm.validation.CmSubSiteTable;
import css.metadata.grv.validation.GrvConstants;
import css.metadata.grv.validation.attribute.ComparatorMode;

import java.io.BufferedReader;
import java.io.StringReader;

import org.junit.jupiter.api.Test;
import pnm.engine.Launcher;

/**
 * One test per job of the GRV metadata, run as the host runs it.
 */
class JobsTest {

    /**
     * The tables are stored as one string: each table is its type and two settings, ended by ";".
     * An empty string means no table.
     */
    private static String tables() {
        return CSSUtilities.getField("grv_wildcards", "wildCardTables").get_current_value();
    }

    @Test
    void openingACodeplugReadiesTheScreensAndTheCertificateItem() {
        // With the "device true" line the certificate item is reported enabled, and the reopen
        // below without it reports disabled. The item follows the codeplug just opened, not the
        // previous one.
        assertEquals("action item Certificate_Configuration enabled\n",
                open("device true", "grv_channel convCMGen2ChannelRole 2"));
        // The subsite table has 4 rows as soon as the codeplug is open, before any subsite edit.
        assertEquals(4, CmSubSiteTable.getSubSiteTableSize());
        // Channel role 2 from the codeplug is mirrored into the read-only wildcard field.
        assertEquals("2", CSSUtilities.getField("grv_wildcards", "convCMGen2ChannelRoleReadOnly").get_current_value());
        // Role 2 adds the redundancy table after the TRC table; a plain open holds only the TRC
        // table.
        assertEquals("TRC_TABLE_TYPE TRC_FUNCTION_TONE START_PTT;REDUNDANCY_TABLE_TYPE MAIN_ALTERNATE_ACTIVE MAIN_ALT_NORMAL;", tables());
        // With the default voting type the voting hold fields start locked.
        assertTrue(locked("convCMGen2FirstVotingHoldTime"));
        assertEquals("action item Certificate_Configuration disabled\n", open());
    }

    @Test
    void conventionalRulesUnlockVotingFieldsForAnotherVotingType() {
        open();
        // An empty result means the edit printed nothing, neither warning nor question.
        assertEquals("", set("grv_conventional convCMGen2VotingType 2"));
        assertFalse(locked("convCMGen2FirstVotingHoldTime"));
        assertFalse(locked("convCMGen2VotingHysteresis"));
        set("grv_conventional convCMGen2GRVMode 2");
        // Digital mode 2 locks the voting type and forces it back to 1, undoing the edit above.
        assertTrue(locked("convCMGen2VotingType"));
        assertEquals("1", value("convCMGen2VotingType"));
    }

    @Test
    void featureReleaseLocksDigitalSidetalkAndSteering() {
        openDigital("grv_conventional convCMGen2DigitalSidetalk 1");
        set("grv_conventional convCMGen2FeatureReleaseCompatibility 1");
        // Compatibility 1 locks sidetalk and sets it to 2, although the codeplug loaded 1;
        // compatibility 3 unlocks both fields again.
        assertTrue(locked("convCMGen2DigitalSidetalk"));
        assertEquals("2", value("convCMGen2DigitalSidetalk"));
        assertTrue(locked("convCMGen2AutomaticTransmitterSteering"));
        set("grv_conventional convCMGen2FeatureReleaseCompatibility 3");
        assertFalse(locked("convCMGen2DigitalSidetalk"));
        assertFalse(locked("convCMGen2AutomaticTransmitterSteering"));
    }

    @Test
    void transmitterSteeringModeFollowsModeAndAutomaticSteering() {
        openDigital();
        // The preset leaves automatic steering off, so the operation mode is still editable.
        assertFalse(locked("convCMGen2TransmitterSteeringOperationMode"));
        set("grv_conventional convCMGen2AutomaticTransmitterSteering 1");
        // Turning automatic steering on forces the operation mode to 2 and locks it. Switching to
        // analog mode 1 then forces 1 and keeps it locked.
        assertEquals("2", value("convCMGen2TransmitterSteeringOperationMode"));
        assertTrue(locked("convCMGen2TransmitterSteeringOperationMode"));
        set("grv_conventional convCMGen2GRVMode 1");
        assertEquals("1", value("convCMGen2TransmitterSteeringOperationMode"));
        assertTrue(locked("convCMGen2TransmitterSteeringOperationMode"));
    }

    @Test
    void internetSubsiteAndLongLinkDelayNeedRelease2020DigitalWithoutSimulcast() {
        openDigital("grv_conventional convCMGen2InternetSubsiteSupport 1");
        // The preset plus internet subsite support 1 leaves both fields open.
        assertFalse(locked("convCMGen2InternetSubsiteSupport"));
        assertFalse(locked("convCMGen2LongLinkDelaySupport"));
        set("grv_conventional convCMSubSystemConfig 1");
        // Subsystem config 1 locks both fields and resets internet subsite support to 2.
        assertTrue(locked("convCMGen2InternetSubsiteSupport"));
        assertEquals("2", value("convCMGen2InternetSubsiteSupport"));
        assertTrue(locked("convCMGen2LongLinkDelaySupport"));
        set("grv_conventional convCMSubSystemConfig 0");
        set("grv_conventional secondaryLM_hidden 2");
        // Back at config 0 with secondaryLM_hidden 2, only long link delay support reopens, so the
        // two fields depend on different conditions.
        assertTrue(locked("convCMGen2InternetSubsiteSupport"));
        assertFalse(locked("convCMGen2LongLinkDelaySupport"));
    }

    @Test
    void internetSubsiteSupportUnlocksUnicastOfEnabledRows() {
        openDigital();
        // Row 1's link is enabled by the preset, but its unicast cell stays locked until internet
        // subsite support is 1.
        assertTrue(locked(cell("unicastInternetBaseStationCapable", 1)));
        set("grv_conventional convCMGen2InternetSubsiteSupport 1");
        assertFalse(locked(cell("unicastInternetBaseStationCapable", 1)));
        // Row 3 stays locked because the preset enables links only for rows 1 and 2. Setting
        // support to 2 locks row 1 again.
        assertTrue(locked(cell("unicastInternetBaseStationCapable", 3)));
        set("grv_conventional convCMGen2InternetSubsiteSupport 2");
        assertTrue(locked(cell("unicastInternetBaseStationCapable", 1)));
    }

    @Test
    void longLinkDelaySupportRaisesTheMaximumAndResetsDelays() {
        openDigital();
        // The delay maximum is 180 until long link delay support is 1, when it becomes 1000.
        assertEquals(180, cell("cmDigitalInputDelay", 1).get_max_value());
        set("grv_conventional convCMGen2LongLinkDelaySupport 1");
        assertEquals(1000, cell("cmDigitalInputDelay", 1).get_max_value());
        // Row 2's preset delay of 50 is reset to 0 when support turns on.
        assertEquals("0", cell("cmDigitalInputDelay", 2).get_current_value());
    }

    @Test
    void securityTabFollowsDigitalSidetalkAndSecureCapability() {
        openDigital();
        set("grv_conventional convCMGen2DigitalSidetalk 1");
        set("grv_conventional convCMGen2DigitalSidetalkSecureCapable 1");
        // With sidetalk and secure capability both 1, the crypto fields are editable.
        assertFalse(locked("convCMGen2CryptoKmfIP"));
        set("grv_conventional convCMGen2CryptoKmfIP 10.0.0.9");
        set("grv_conventional convCMGen2CryptoMnp 7");
        set("grv_conventional convCMGen2DigitalSidetalkSecureCapable 2");
        assertTrue(locked("convCMGen2CryptoKmfIP"));
        assertEquals("0.0.0.0", value("convCMGen2CryptoKmfIP"));
        assertTrue(locked("convCMGen2CryptoMnp"));
        assertEquals("0", value("convCMGen2CryptoMnp"));
    }

    @Test
    void udpPortAwayFromDefaultWarns() {
        open();
        // A port other than the default prints the WarningPopup text, but the value is still
        // stored.
        assertTrue(set("grv_conventional convCMGen2UDPRxPort 5000").startsWith("WARNING: Changes to this value"));
        assertEquals("5000", value("convCMGen2UDPRxPort"));
    }

    @Test
    void enablingASubsiteLinkCopiesTheSubsiteNumber() {
        open();
        // Row 3's link is off after a plain open, so its remote site ID is locked.
        assertTrue(locked(cell("cmTxRemoteSiteID", 3)));
        set("grv_configuration cmSubSiteLink 3 1");
        // Enabling the link copies the row's subsite number, 3, and unlocks the cell. Link value
        // 255 is copied as 255 and locks it.
        assertEquals("3", cell("cmTxRemoteSiteID", 3).get_current_value());
        assertFalse(locked(cell("cmTxRemoteSiteID", 3)));
        set("grv_configuration cmSubSiteLink 3 255");
        assertEquals("255", cell("cmTxRemoteSiteID", 3).get_current_value());
        assertTrue(locked(cell("cmTxRemoteSiteID", 3)));
    }

    @Test
    void unicastCapableOfARowNeedsItsLinkAndInternetSubsiteSupport() {
        openDigital("grv_conventional convCMGen2InternetSubsiteSupport 1", "grv_configuration unicastInternetBaseStationCapable 1 1");
        // The unicast value loaded for row 1 is kept because row 1's link and support are both on.
        assertEquals("1", cell("unicastInternetBaseStationCapable", 1).get_current_value());
        set("grv_configuration cmSubSiteLink 3 1");
        // Enabling row 3's link unlocks its unicast cell with the value 2.
        assertFalse(locked(cell("unicastInternetBaseStationCapable", 3)));
        assertEquals("2", cell("unicastInternetBaseStationCapable", 3).get_current_value());
        set("grv_configuration cmSubSiteLink 1 255");
        // Turning row 1's link off (255) locks its unicast cell and resets it to 2.
        assertTrue(locked(cell("unicastInternetBaseStationCapable", 1)));
        assertEquals("2", cell("unicastInternetBaseStationCapable", 1).get_current_value());
    }

    @Test
    void linkDelaySpreadAsksAndKeepsTheValue() {
        openDigital();
        // The two queued answers are used in order: "n" for the first question, "y" for the
        // second.
        ConfirmationPopup.setInput(new BufferedReader(new StringReader("n\ny\n")));
        // Row 2 at 150 against row 1 at 20 is a spread of 130, above the allowed 100. The question
        // is asked and answered "n", focus moves to the cell, and 150 is still kept.
        String printed = set("grv_configuration cmDigitalInputDelay 2 150");
        assertTrue(printed.endsWith("(y/n)\nfocus: grv_configuration.cmDigitalInputDelay[2]\n"), printed);
        assertEquals("150", cell("cmDigitalInputDelay", 2).get_current_value());
        // Row 1 at 10 makes a spread of 140, so the question is asked again. The answer is "y", so
        // no focus line is printed.
        assertFalse(set("grv_configuration cmDigitalInputDelay 1 10").contains("focus"));
        // Row 1 at 60 makes a spread of 90, within 100, so nothing is asked or printed.
        assertEquals("", set("grv_configuration cmDigitalInputDelay 1 60"));
    }

    @Test
    void wildcardTablesFollowKeyingMethodChannelRoleAndMode() {
        open();
        // A plain open holds only the TRC table.
        assertEquals("TRC_TABLE_TYPE TRC_FUNCTION_TONE START_PTT;", tables());
        set("grv_infrastructure grvConsoleKeingMethod 2");
        set("grv_channel convCMGen2ChannelRole 3");
        // Keying method 2 replaces the TRC table with an external PTT table, and channel role 3
        // adds the redundancy table. The window shows one screen line per table.
        assertEquals("EXT_PTT_TABLE_TYPE INPUT_1 START_PTT;REDUNDANCY_TABLE_TYPE MAIN_ALTERNATE_ACTIVE MAIN_ALT_NORMAL;", tables());
        assertTrue(Launcher.show("grv_wildcards").endsWith("  screen: EXT_PTT_TABLE_TYPE INPUT_1 START_PTT\n"
                + "  screen: REDUNDANCY_TABLE_TYPE MAIN_ALTERNATE_ACTIVE MAIN_ALT_NORMAL\n"));
        set("grv_channel convCMGen2ChannelRole 1");
        set("grv_infrastructure grvConsoleKeingMethod 3");
        // Role 1 with keying method 3 leaves no table. Digital mode 2 then yields only the user
        // table.
        assertEquals("", tables());
        set("grv_conventional convCMGen2GRVMode 2");
        assertEquals("USER_TABLE_TYPE -;", tables());
    }

    @Test
    void subsiteTableFindsRowsBySubsiteNumberAndColumn() {
        openDigital();
        // getSubSiteField takes a subsite number and a column index, and returns the same XField
        // the window holds, not a copy.
        assertSame(cell("cmDigitalInputDelay", 2), CmSubSiteTable.getSubSiteField(2, GrvConstants.GRV_LINK_DELAY_INDEX));
        // The cast passes the boxed subsite number as an Object. The row element is indexed by
        // column, with the subsite type at its constant index.
        assertSame(cell("cmSubSiteLink", 1), CmSubSiteTable.getSubSiteElement((Object) 1)[GrvConstants.GRV_SUB_SITE_TYPE_INDEX]);
    }

    @Test
    void typedFieldViewAppliesValuesThroughTheHost() {
        open();
        UnifiedField<ComparatorMode> mode = ComparatorMode.getField();
        // The typed view maps the stored value to ComparatorMode; a plain open is ANALOG.
        assertSame(ComparatorMode.ANALOG, mode.getCurrentValue());
        // apply writes "2" into the field and its wildcard mirror and runs the same rules as a
        // user edit, so voting type gets locked.
        mode.setCurrentValue(ComparatorMode.DIGITAL).apply();
        assertEquals("2", field("convCMGen2GRVMode").get_current_value());
        assertEquals("2", CSSUtilities.getField("grv_wildcards", "convCMGen2GRVMode_WildCardTables").get_current_value());
        assertTrue(locked("convCMGen2VotingType"));
    }
}
