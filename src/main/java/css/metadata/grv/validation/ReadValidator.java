package css.metadata.grv.validation;

import css.core.util.CSSUtilities;

import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.deviceIfc.ObjectValidatorIfc;
import pnm.config.misc.Constants;
import pnm.newgui.common.NewGuiUtilities;
import pnm.util.EngineUtilities;

/**
 * Runs the initial setup: builds the subsite table, readies the New GUI screens and sets the
 * initial field states.
 */
public class ReadValidator implements ObjectValidatorIfc, Constants {

	private static final String CERTIFICATE_ACTION_ITEM = "Certificate_Configuration";
	@Override
	public boolean validate(Object[] arg0) {
		// Both windows must be ready before the subsite table reads fields from grv_configuration.
		CSSUtilities.waitForWindowReady("grv_conventional");
		CSSUtilities.waitForWindowReady("grv_configuration");
		GrvSubSiteTable.initialize(new GrvConstants());

		// The New Gui screens need to be initialized immediately.
		for (String screen : GrvConstants.ALL_NEWGUI_SCREENS) {
			XWindow window = CSSUtilities.getWindow(screen);
			// Screens that are not open or have no New GUI are skipped.
			if (null != window && null != window.getNewGui()) {
				window.getNewGui().handleScreensReady();
			}
		}
		
		// Now that all initialization is done, run dependencies for all NewGUI screens so that any disabling/enabling based on screen entry data is done
		NewGuiUtilities.runAllDependencies(GrvConstants.ALL_NEWGUI_SCREENS);
		// Set the initial state of any fields that depend on user-entered data
		NewGuiUtilities.runEqualityDependencies(GrvConstants.ALL_NEWGUI_SCREENS);

		// Set initial state of fields dependent on non-GUI data
		CSSUtilities.getField("grv_infrastructure", "grvStationKeingMethod").runFieldDependencies(true);

		CSSUtilities.getField("grv_channel", "convBRMCTxSquelchType").runFieldDependencies(true);

		XField convCMGen2RepeaterGateStartupStateField = CSSUtilities.getField("grv_conventional",
				"convCMGen2RepeaterGateStartupState");
		// Re-applies the field's saved value through Set_Value.
		convCMGen2RepeaterGateStartupStateField
				.Set_Value(new Object[] { convCMGen2RepeaterGateStartupStateField.get_saved_value(), false });

		certificateMenuActionItemValidator();

		// Always returns true; nothing above reports failure through the result.
		return true;
	}

	/**
	 * The certificate menu item is enabled only while the read-from-device flag is set, and
	 * disabled otherwise.
	 */
	private void certificateMenuActionItemValidator() {
		boolean readModeFlag = CSSUtilities.getReadFromDeviceFlag();
		if (readModeFlag) {
			EngineUtilities.getMainApplicationWindow().enableActionItem(CERTIFICATE_ACTION_ITEM);
		} else {
			EngineUtilities.getMainApplicationWindow().disableActionItem(CERTIFICATE_ACTION_ITEM);
		}

	}

}
