// Stand-in for the host (pnm engine): a radio-button field. Not the host itself; see README.
package pnm.config.configwindow;

/**
 * A radio-button field.
 */
public class ButtonXField extends XField {

    public ButtonXField(XWindow window, String name, String defaultValue) {
        super(window, name, defaultValue);
    }
}
