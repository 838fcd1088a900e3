// Stand-in for the host (pnm engine): the new-GUI utilities. Not the host itself; see README.
package pnm.newgui.common;

import css.core.util.CSSUtilities;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the dependencies of whole screens and reads their fields.
 */
public class NewGuiUtilities {

    /**
     * Runs every computation bound to a field of those screens.
     */
    public static void runAllDependencies(List<String> screens) {
        allFields(screens).forEach(field -> field.runFieldDependencies(false));
    }

    /**
     * Sets each mirror field of those screens from its source, with forceSkipSet.
     */
    public static void runEqualityDependencies(List<String> screens) {
        allFields(screens).stream()
                .filter(field -> field.getSource() != null)
                .forEach(field -> field.follow(field.getSource().get_current_value(), true));
    }

    /**
     * The field's current value, or null when there is no such field.
     */
    public static String getFieldValue(String screen, String field) {
        XField xField = CSSUtilities.getField(screen, field);
        return xField == null ? null : xField.get_current_value();
    }

    private static List<XField> allFields(List<String> screens) {
        List<XField> fields = new ArrayList<>();
        for (String screen : screens) {
            XWindow window = XWindow.get(screen);
            if (window != null) {
                fields.addAll(window.getFields());
                fields.addAll(window.getTableFields());
            }
        }
        return fields;
    }
}
