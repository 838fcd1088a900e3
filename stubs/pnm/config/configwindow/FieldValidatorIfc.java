// Stand-in for the host (pnm engine): the field validator interface. Not the host itself; see README.
package pnm.config.configwindow;

/**
 * What the host calls when the user edits a field bound to the validator.
 */
public interface FieldValidatorIfc {

    /**
     * @return result[0] TRUE accepts the value; anything else puts the old value back
     */
    Object[] validate(Object ctx, Object xf, String window_name);
}
