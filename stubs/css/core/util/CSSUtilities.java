// Stand-in for the host (css core): its utilities over windows and fields. Not the host itself; see README.
package css.core.util;

import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;

import java.util.Vector;
import java.util.stream.Collectors;

/**
 * Finds windows and fields, and changes a field's state and value as the host does.
 */
public class CSSUtilities {

    private static final CssLogger LOG = CssLogger.getCssLogger(CSSUtilities.class);

    private static boolean readFromDevice;

    public static XWindow getWindow(String window) {
        return XWindow.get(window);
    }

    /**
     * The plain field of that window, or null.
     */
    public static XField getField(String window, String field) {
        XWindow xWindow = getWindow(window);
        return xWindow == null ? null : xWindow.getField(field);
    }

    /**
     * That column's field in every table row of the window.
     */
    public static Vector<XField> getFieldInTable(String window, String field) {
        return getWindow(window).getTableFields().stream()
                .filter(xField -> xField.get_field_name().equals(field))
                .collect(Collectors.toCollection(Vector::new));
    }

    /**
     * The stand-in's windows are ready as soon as they are made.
     */
    public static void waitForWindowReady(String window) {
        LOG.debug("window ready: " + window);
    }

    /**
     * Whether the codeplug was read from a device.
     */
    public static boolean getReadFromDeviceFlag() {
        return readFromDevice;
    }

    public static void setReadFromDeviceFlag(boolean flag) {
        readFromDevice = flag;
    }

    public static void enableField(XField field) {
        field.set_field_state(1);
    }

    public static void disableField(XField field) {
        field.set_field_state(0);
    }

    /**
     * Sets the value and, when it changed, runs the field's dependencies.
     */
    public static void setFieldCurrentValue(XField field, String value) {
        field.Set_Value(new Object[]{value, Boolean.TRUE});
    }
}
