/*
 * Shows a warning popup when the user changes the UDP receive port of the "grv_conventional"
 * window to anything but 49688. The value itself is never changed or rejected, and changes not
 * made by the user show nothing.
 */
package css.metadata.grv.validation;

import css.core.util.CSSUtilities;
import css.core.util.popup.WarningPopup;
import css.metadata.common.crossplatform.field.ComputedResponse;
import css.metadata.common.crossplatform.field.UnifiedField;
import css.metadata.common.crossplatform.field.UnifiedWrappers;

import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;

public class UDPRxPortValidation implements ComputationIfc {

	private static final String UDP_RX_PORT_FIELD_NAME = "convCMGen2UDPRxPort";
	private static final int DEFAULT_UDP_VALUE = 49688;
	private final String warningMessage = "Changes to this value must align with network transport equipment configuration to avoid loss of communication.";
	private WarningPopup popup = new WarningPopup();

	@Override
	public Object[] compute(Vector<String> vector, Object window) {
		UnifiedField<Integer> udpField = UnifiedField.wrap(CSSUtilities.getField("grv_conventional", UDP_RX_PORT_FIELD_NAME), UnifiedWrappers.stringToInteger());

		// The default check comes first, so setting the port back to 49688 raises no warning even
		// after a user edit; a null current value would throw NullPointerException here.
		if (!udpField.getCurrentValue().equals(DEFAULT_UDP_VALUE)
				&& udpField.isFieldChangedByUser()) {
			popup.showDialog(warningMessage);
		}
		return ComputedResponse.generateAbortValue();
	}
}
