// Stand-in for the host (css core): the warning dialog, on the console. Not the host itself; see README.
package css.core.util.popup;

/**
 * Prints the warning.
 */
public class WarningPopup {

    public void showDialog(String message) {
        System.out.println("WARNING: " + message);
    }
}
