/*
 * Recomputes which fields of the grv_conventional window can be edited, and resets locked fields
 * to their defaults. compute reads comparator mode, voice repeat, voting type, the MDC lockup
 * timer and feature release compatibility. It then updates four dependent groups in order:
 * transmitter steering operation mode, the voting hold and hysteresis fields, the analog MDC and
 * sample-period fields, and the analog and digital sidetalk fields. The private list builders
 * fetch fresh field handles on every call and read their string values as integers. Every path
 * ends by returning the abort value from ComputedResponse.
 */
package css.metadata.grv.validation;

import css.core.util.CSSUtilities;
import css.metadata.common.crossplatform.field.ComputedResponse;
import css.metadata.common.crossplatform.field.UnifiedField;
import css.metadata.common.crossplatform.field.UnifiedWrappers;
import css.metadata.grv.validation.attribute.AnalogSidetalk;
import css.metadata.grv.validation.attribute.AutomaticTransmitterSteering;
import css.metadata.grv.validation.attribute.ComparatorMode;
import css.metadata.grv.validation.attribute.MDCLockupTimer;
import css.metadata.grv.validation.attribute.MDCLockupTimerDuration;
import css.metadata.grv.validation.attribute.TransmitterSteeringOperationMode;
import css.metadata.grv.validation.attribute.VoiceRepeatOperation;
import css.metadata.grv.validation.attribute.VotingType;
import css.metadata.grv.validation.attribute.value.FeatureReleaseCompatibility;
import css.metadata.grv.validation.attribute.value.RadioButton;
import css.metadata.grv.validation.attribute.value.Voting;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.XField;

public class ConventionalMultiValueComputation implements ComputationIfc {

    /**
     * Window id passed to CSSUtilities.getField for every field this class looks up by id; it
     * holds the same string as GrvConstants.GRV_CONV_WINDOW.
     */
    private static final String CONVENTIONAL_WINDOW_NAME = "grv_conventional";

    /**
     * fieldsChanged is read only by the voting type check at the end, and sender is not read at
     * all.
     */
    @Override
    public Object[] compute(Vector<String> fieldsChanged, Object sender) {

        UnifiedField<ComparatorMode> comparatorMode = ComparatorMode.getField();
        UnifiedField<RadioButton> voiceRepeatOperation = VoiceRepeatOperation.getField();
        UnifiedField<Voting> votingType = VotingType.getField();
        UnifiedField<Integer> analogSidetalk = AnalogSidetalk.getField();
        UnifiedField<RadioButton> mdcLockupTimer = MDCLockupTimer.getField();
        UnifiedField<Integer> mdcLockupTimerDuration = MDCLockupTimerDuration.getField();
        // These two fields are fetched by window and field id and wrapped with the identity
        // wrapper, so their values stay strings, unlike the integer-wrapped lists built below.
        UnifiedField<String> analogSidetalkRepeatAttenuation = UnifiedField.wrap(CSSUtilities.<String>getField(CONVENTIONAL_WINDOW_NAME,
                                                                                                               GrvConstants.ANALOG_SIDE_TALK_REPEAT_ATTENUATION),
                                                                                 UnifiedWrappers.identity());
        UnifiedField<String> votingHysteresis = UnifiedField.wrap(CSSUtilities.<String>getField(CONVENTIONAL_WINDOW_NAME,
                                                                                                GrvConstants.VOTING_HYSTERESIS),
                                                                  UnifiedWrappers.identity());

        UnifiedField<FeatureReleaseCompatibility> featureReleaseCompatibility = FeatureReleaseCompatibility.getField();

        // Runs first on every call, whatever fields changed.
        setDependencyForTransmitterSteeringOperationMode(comparatorMode);

        // The hold, debounce and hysteresis fields stay editable only in ANALOG mode with a voting
        // type other than VOTE_AND_HOLD. For example, ANALOG with VOTE_AND_HOLD locks all four and
        // resets them to their defaults, while ANALOG with another voting type unlocks them and
        // keeps their values.
        if (comparatorMode.getCurrentValue() == ComparatorMode.ANALOG) {
            if (votingType.getCurrentValue() == Voting.VOTE_AND_HOLD) {
                this.getIntegerVotingFieldsToChange()
                    .forEach(field -> field.setConfigurable(false).setCurrentValue(field.getDefaultValue()).broadcast());
                votingHysteresis.setConfigurable(false).setCurrentValue(votingHysteresis.getDefaultValue()).apply();
            }
            else {
                this.getIntegerVotingFieldsToChange().forEach(field -> field.setConfigurable(true).broadcast());
                votingHysteresis.setConfigurable(true).apply();
            }
        }
        else {
            this.getIntegerVotingFieldsToChange().forEach(field -> field.setConfigurable(false)
                                                                        .setCurrentValue(field.getDefaultValue())
                                                                        .broadcast());
            votingHysteresis.setConfigurable(false).setCurrentValue(votingHysteresis.getDefaultValue()).apply();
        }

        // In ANALOG mode the anti-lockup duration is left out of the list, because its editability
        // follows the MDC lockup timer radio button on the next lines. Outside ANALOG it is
        // included, so it is locked and reset together with the other analog fields.
        if (comparatorMode.getCurrentValue() == ComparatorMode.ANALOG) {
            this.getAnalogFields(false).forEach(field -> field.setConfigurable(true).broadcast());
            analogSidetalkRepeatAttenuation.setConfigurable(true).broadcast();
            mdcLockupTimerDuration.setConfigurable(mdcLockupTimer.getCurrentValue() == RadioButton.ENABLED).apply();
        } else {
            this.getAnalogFields(true)
                    .forEach(field -> field.setConfigurable(false).setCurrentValue(field.getDefaultValue()).broadcast());
            // The repeat attenuation is only locked here; unlike the integer analog fields, its
            // value is not reset.
            analogSidetalkRepeatAttenuation.setConfigurable(false).broadcast();
        }

        // With ANALOG and voice repeat enabled, analog sidetalk is unlocked and the digital pair
        // is locked. With DIGITAL and voice repeat enabled, analog sidetalk is locked and the
        // digital pair is unlocked unless the release is RELEASE_7_18, in which case the pair
        // keeps its state. With voice repeat disabled, all three are locked. Any other combination
        // leaves all three fields untouched.
        if (comparatorMode.getCurrentValue() == ComparatorMode.ANALOG &&
            voiceRepeatOperation.getCurrentValue() == RadioButton.ENABLED) {
            this.enable(analogSidetalk);
            this.getDigitalFields().forEach(this::disable);
        } else if (comparatorMode.getCurrentValue() == ComparatorMode.DIGITAL &&
                   voiceRepeatOperation.getCurrentValue() == RadioButton.ENABLED) {
            this.disable(analogSidetalk);
            if (featureReleaseCompatibility.getCurrentValue() != FeatureReleaseCompatibility.RELEASE_7_18) {
                this.getDigitalFields().forEach(this::enable);
            }
        } else if (voiceRepeatOperation.getCurrentValue() == RadioButton.DISABLED) {
            this.disable(analogSidetalk);
            this.getDigitalFields().forEach(this::disable);
        }
        // The voting type is only adjusted when it was not among the changed fields
        if (fieldsChanged != null && !fieldsChanged.contains(GrvConstants.VOTING_TYPE)) {
            // Outside ANALOG mode the voting type is locked at its default value.
            if (comparatorMode.getCurrentValue() == ComparatorMode.ANALOG) {
                votingType.setConfigurable(true).broadcast();
            } else {
                votingType.setConfigurable(false).setCurrentValue(votingType.getDefaultValue()).broadcast();
            }
        }
        // The same abort value is returned on every path, after all field updates have been
        // applied.
        return ComputedResponse.generateAbortValue();
    }

    /**
     * Only unlocks the field; the current value is kept.
     */
    private void enable(UnifiedField<?> field) {
        field.setConfigurable(true).apply();
    }

    /**
     * Locks the field and resets it through setDefaultValue in one chain before applying.
     */
    private void disable(UnifiedField<?> field) {
        field.setConfigurable(false).setDefaultValue().apply();
    }

    /**
     * Builds a new list on each call: the MDC anti-lockup timer, then the duration when requested,
     * then the voting sample period, all read as integers through stringToInteger.
     */
    private List<UnifiedField<Integer>> getAnalogFields(boolean shouldIncludeDuration) {
        List<XField> fields = new ArrayList<>();
        fields.add(CSSUtilities.<String>getField(CONVENTIONAL_WINDOW_NAME, GrvConstants.MDC_ANTILOCKUP_TIMER));
        if (shouldIncludeDuration) {
            fields.add(CSSUtilities.<String>getField(CONVENTIONAL_WINDOW_NAME, GrvConstants.MDC_ANTILOCKUP_TIMER_DURATION));
        }
        fields.add(CSSUtilities.<String>getField(CONVENTIONAL_WINDOW_NAME, GrvConstants.VOTING_SAMPLE_PERIOD));
        return UnifiedField.wrap(fields, UnifiedWrappers.stringToInteger());
    }

    /**
     * Digital sidetalk and its repeat attenuation, both read as integers; compute always enables
     * or disables the two together.
     */
    private List<UnifiedField<Integer>> getDigitalFields() {
        List<XField> fields = new ArrayList<>();
        fields.add(CSSUtilities.<String>getField(CONVENTIONAL_WINDOW_NAME, GrvConstants.DIGITAL_SIDETALK));
        fields.add(CSSUtilities.<String>getField(CONVENTIONAL_WINDOW_NAME, GrvConstants.DIGITAL_SIDETALK_ATTENUATION));
        return UnifiedField.wrap(fields, UnifiedWrappers.stringToInteger());
    }

    /**
     * First voting hold time, voting hold time and signal quality debounce time; compute always
     * locks, unlocks and resets these three as one group.
     */
    private List<UnifiedField<Integer>> getIntegerVotingFieldsToChange() {
        List<XField> fieldsToChange = new ArrayList<>();
        fieldsToChange.add(CSSUtilities.<String>getField(CONVENTIONAL_WINDOW_NAME, GrvConstants.FIRST_VOTING_HOLDTIME));
        fieldsToChange.add(CSSUtilities.<String>getField(CONVENTIONAL_WINDOW_NAME, GrvConstants.VOTING_HOLDTIME));
        fieldsToChange.add(CSSUtilities.<String>getField(CONVENTIONAL_WINDOW_NAME, GrvConstants.SIGNAL_QUALITY_DEBOUNCE_TIME));

        return UnifiedField.wrap(fieldsToChange, UnifiedWrappers.stringToInteger());
    }

    /**
     * ANALOG mode locks the operation mode at CHANNEL. In any other mode the steering radio
     * decides: DISABLED_WITH_VALUE_2 unlocks the operation mode without changing it, ENABLED locks
     * it at SUBSITE, and any other value leaves the field alone. DISABLED_WITH_VALUE_2 is also the
     * value FeatureReleaseCompatibilityComputation writes when it locks steering.
     */
    private void setDependencyForTransmitterSteeringOperationMode(UnifiedField<ComparatorMode> comparatorMode) {
        UnifiedField<TransmitterSteeringOperationMode> transmitterSteeringOperationMode = TransmitterSteeringOperationMode.getField();
        UnifiedField<RadioButton> automaticTransmitterSteering = AutomaticTransmitterSteering.getField();
        if (comparatorMode.getCurrentValue().equals(ComparatorMode.ANALOG)) {
            transmitterSteeringOperationMode.setConfigurable(false)
                                            .setCurrentValue(TransmitterSteeringOperationMode.CHANNEL)
                                            .apply();
          
        } else {
            if (automaticTransmitterSteering.getCurrentValue().equals(RadioButton.DISABLED_WITH_VALUE_2)) {
                transmitterSteeringOperationMode.setConfigurable(true).apply();
                
            } else if (automaticTransmitterSteering.getCurrentValue().equals(RadioButton.ENABLED)) {
                transmitterSteeringOperationMode.setConfigurable(false)
                                                .setCurrentValue(TransmitterSteeringOperationMode.SUBSITE)
                                                .apply();
                
            }
        }
    }
}
