package css.metadata.grv.validation;

import css.metadata.common.crossplatform.field.ComputedResponse;
import css.metadata.common.crossplatform.field.UnifiedField;
import css.metadata.grv.validation.attribute.AutomaticTransmitterSteering;
import css.metadata.grv.validation.attribute.ComparatorMode;
import css.metadata.grv.validation.attribute.TransmitterSteeringOperationMode;
import css.metadata.grv.validation.attribute.value.RadioButton;

import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;

public class TransmitterSteeringComputation implements ComputationIfc {

	@Override
	public Object[] compute(Vector<String> vector, Object o) {
		UnifiedField<ComparatorMode> comparatorModeField = ComparatorMode.getField();
		UnifiedField<TransmitterSteeringOperationMode> txSteeringModeField = TransmitterSteeringOperationMode.getField();
		UnifiedField<RadioButton> automaticTxSteeringField = AutomaticTransmitterSteering.getField();

		// Analog takes priority over automatic steering: the mode is fixed to CHANNEL and locked.
		// A null current value throws here.
		if (comparatorModeField.getCurrentValue().equals(ComparatorMode.ANALOG)) {
			// if, and only if, ComparatorParmsX, is set to Analog
			txSteeringModeField.setConfigurable(false).setCurrentValue(TransmitterSteeringOperationMode.CHANNEL).apply();
		} else if (automaticTxSteeringField.getCurrentValue().equals(RadioButton.ENABLED)){
			// When ComparatorParmsX is configured to Digital and AutomaticTxSteering is set to On,
			// then Transmitter Steering Operation should be fixed to Subsite and not configurable
			txSteeringModeField.setConfigurable(false).setCurrentValue(TransmitterSteeringOperationMode.SUBSITE).apply();
		} else if (automaticTxSteeringField.getCurrentValue().equals(RadioButton.DISABLED_WITH_VALUE_2)){
			// When ComparatorParmsX is configured to Digital and AutomaticTxSteering is set to Off,
			// then Transmitter Steering Operation should become configurable.
			txSteeringModeField.setConfigurable(true).apply();
		}
		return ComputedResponse.generateAbortValue();
	}

}
