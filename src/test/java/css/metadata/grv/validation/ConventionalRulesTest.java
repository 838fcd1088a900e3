/*
 * Runs ConventionalMultiValueComputation and SecurityTabComputation directly. load fixes a field's
 * value and state, and compute is then called with a chosen changed-fields vector, so each branch
 * is reached with known inputs.
 */
package css.metadata.grv.validation;

import static css.metadata.grv.Host.field;
import static css.metadata.grv.Host.locked;
import static css.metadata.grv.Host.open;
import static css.metadata.grv.Host.openDigital;
import static css.metadata.grv.Host.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Vector;

import org.junit.jupiter.api.Test;

/**
 * The branches of the conventional and security tab rules.
 */
class ConventionalRulesTest {

    /**
     * State 1 leaves the field editable; any other state, such as 0, counts as locked.
     */
    private static void load(String name, String value, int state) {
        field(name).set_current_value(value);
        field(name).set_field_state(state);
    }

    private static void conventional(String... changed) {
        // A null array passes a null vector, for the case where no changed field is given.
        // Otherwise the names are wrapped in a Vector. The window argument is always null here.
        new ConventionalMultiValueComputation().compute(changed == null ? null : new Vector<>(java.util.List.of(changed)), null);
    }

    @Test
    void digitalFieldsAreLeftAsTheyAreOnRelease718() {
        openDigital();
        load("convCMGen2DigitalSidetalk", "1", 0);
        load("convCMGen2FeatureReleaseCompatibility", "1", 1);
        // "x" names no field, so the rules run as if some unrelated field had changed.
        conventional("x");
        assertEquals("1", value("convCMGen2DigitalSidetalk"));
        // Called directly, compatibility 1 locks sidetalk but leaves its value at 1. Compatibility
        // 2 unlocks it and still keeps 1.
        assertTrue(locked("convCMGen2DigitalSidetalk"));
        load("convCMGen2FeatureReleaseCompatibility", "2", 1);
        conventional("x");
        assertFalse(locked("convCMGen2DigitalSidetalk"));
        assertEquals("1", value("convCMGen2DigitalSidetalk"));
    }

    @Test
    void voiceRepeatOffResetsSidetalkFields() {
        openDigital();
        load("convCMGen2DigitalSidetalkRepeatAttenuation", "9", 1);
        load("convCMGen2VoiceRepeat", "0", 1);
        // With voice repeat 0, the repeat attenuation is zeroed and locked, and analog sidetalk is
        // locked too.
        conventional("x");
        assertEquals("0", value("convCMGen2DigitalSidetalkRepeatAttenuation"));
        assertTrue(locked("convCMGen2DigitalSidetalkRepeatAttenuation"));
        assertTrue(locked("convCMGen2AnalogSidetalk"));
    }

    @Test
    void analogFieldsInAnalogAndDigitalModes() {
        open();
        load("convCMGen2MDC1200AntiLockupTimer", "1", 1);
        load("convCMGen2MDC1200AntiLockupTimerDuration", "9", 0);
        load("convCMGen2AnalogSidetalkRepeatAttenuation", "4", 1);
        conventional("x");
        // In analog mode, with the anti-lockup timer on, its duration is editable and keeps 9.
        assertFalse(locked("convCMGen2MDC1200AntiLockupTimerDuration"));
        assertEquals("9", value("convCMGen2MDC1200AntiLockupTimerDuration"));
        load("convCMGen2GRVMode", "2", 1);
        conventional("x");
        // Digital mode resets the duration to 5 and the timer to 0. It locks the analog
        // attenuation but leaves its value 4.
        assertEquals("5", value("convCMGen2MDC1200AntiLockupTimerDuration"));
        assertEquals("0", value("convCMGen2MDC1200AntiLockupTimer"));
        assertTrue(locked("convCMGen2AnalogSidetalkRepeatAttenuation"));
        assertEquals("4", value("convCMGen2AnalogSidetalkRepeatAttenuation"));
    }

    @Test
    void votingFieldsKeepValuesOnlyForAnalogContinuousVoting() {
        open();
        load("convCMGen2VotingType", "2", 1);
        load("convCMGen2VotingHoldTime", "300", 0);
        conventional("x");
        // Voting type 2 keeps the hold time editable at 300. Type 1 locks it and resets it to 100.
        assertFalse(locked("convCMGen2VotingHoldTime"));
        assertEquals("300", value("convCMGen2VotingHoldTime"));
        load("convCMGen2VotingType", "1", 1);
        conventional("x");
        assertTrue(locked("convCMGen2VotingHoldTime"));
        assertEquals("100", value("convCMGen2VotingHoldTime"));
    }

    @Test
    void votingTypeIsAdjustedOnlyWhenItIsNotTheChangedField() {
        openDigital();
        load("convCMGen2VotingType", "2", 1);
        // When the changed field is the voting type itself, or when no changed field is given, the
        // type is left at 2.
        conventional(GrvConstants.VOTING_TYPE);
        assertEquals("2", value("convCMGen2VotingType"));
        conventional((String[]) null);
        assertEquals("2", value("convCMGen2VotingType"));
        // Only a change of another field forces it to 1 and locks it.
        conventional("x");
        assertEquals("1", value("convCMGen2VotingType"));
        assertTrue(locked("convCMGen2VotingType"));
    }

    @Test
    void securityFieldsStayAsTheyAreWhenNoBranchMatches() {
        openDigital();
        load("convCMGen2DigitalSidetalk", "2", 1);
        load("convCMGen2DigitalSidetalkSecureCapable", "1", 1);
        load("convCMGen2CryptoKmfTxPort", "1000", 0);
        // Sidetalk 2 with secure capability 1 matches no branch, so the port keeps both its value
        // 1000 and its locked state 0.
        new SecurityTabComputation().compute(null, null);
        assertEquals("1000", value("convCMGen2CryptoKmfTxPort"));
        assertTrue(locked("convCMGen2CryptoKmfTxPort"));
    }
}
