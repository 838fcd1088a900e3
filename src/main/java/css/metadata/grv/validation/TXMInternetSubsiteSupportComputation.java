/*
 * Decides whether long link delay support and internet subsite support may be configured. Both
 * require feature release RELEASE_2020_2 compatibility, DIGITAL comparator mode and simulcast
 * operation DISABLED. Under those conditions long link delay support is enabled, and internet
 * subsite support is enabled only when the secondary LM is ACTIVE. Otherwise both are forced to
 * DISABLED_WITH_VALUE_2 and locked, while enabling only unlocks and keeps the current value.
 */
package css.metadata.grv.validation;

import css.metadata.common.crossplatform.field.ComputedResponse;
import css.metadata.common.crossplatform.field.UnifiedField;
import css.metadata.grv.validation.attribute.ComparatorMode;
import css.metadata.grv.validation.attribute.InternetSubsiteSupport;
import css.metadata.grv.validation.attribute.LongLinkDelaySupport;
import css.metadata.grv.validation.attribute.SimulcastOperation;
import css.metadata.grv.validation.attribute.value.FeatureReleaseCompatibility;
import css.metadata.grv.validation.attribute.value.RadioButton;
import css.metadata.grv.validation.attribute.value.SecondaryLM;

import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;

public class TXMInternetSubsiteSupportComputation implements ComputationIfc {
	@Override
	public Object[] compute(Vector<String> vector, Object o) {
		UnifiedField<RadioButton> internetSubsiteSupportField = InternetSubsiteSupport.getField();
		UnifiedField<RadioButton> simulcastOperationField = SimulcastOperation.getField();
		UnifiedField<FeatureReleaseCompatibility> featureReleaseCompatibilityField = FeatureReleaseCompatibility.getField();
		UnifiedField<ComparatorMode> comparatorModeField = ComparatorMode.getField();
		UnifiedField<SecondaryLM> secondaryLMField = SecondaryLM.getField();
        UnifiedField<RadioButton> longLinkDelaySupport = LongLinkDelaySupport.getField();

		if(featureReleaseCompatibilityField.getCurrentValue() == FeatureReleaseCompatibility.RELEASE_2020_2 &&
                comparatorModeField.getCurrentValue() == ComparatorMode.DIGITAL &&
		        simulcastOperationField.getCurrentValue() == RadioButton.DISABLED) {

		    enableField(longLinkDelaySupport);

            // Internet subsite support can be disabled here even while long link delay support is
            // enabled, since only it depends on the secondary LM.
            if(secondaryLMField.getCurrentValue() == SecondaryLM.ACTIVE){
                enableField(internetSubsiteSupportField);
            } else {
                disableField(internetSubsiteSupportField);
            }

        } else {
		    disableField(internetSubsiteSupportField);
            disableField(longLinkDelaySupport);
		}

		return ComputedResponse.generateAbortValue();
	}

	private void enableField(UnifiedField<RadioButton> field) {
		// Applies only when the field is locked, so a field that is already configurable is not
		// applied again on every run.
		if (!field.isConfigurable()) {
			field.setConfigurable(true).apply();
		}
	}

	private void disableField(UnifiedField<RadioButton> field) {
		// The value is reset before locking, so a feature that was switched on does not stay on
		// while its field cannot be edited.
		field.setCurrentValue(RadioButton.DISABLED_WITH_VALUE_2)
                .setConfigurable(false)
                .apply();
	}
}
