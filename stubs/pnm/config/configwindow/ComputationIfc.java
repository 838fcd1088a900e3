// Stand-in for the host (pnm engine): the computation interface. Not the host itself; see README.
package pnm.config.configwindow;

import java.util.Vector;

/**
 * What the host calls when a field bound to the computation changes.
 */
public interface ComputationIfc {

    /**
     * @param fieldsChanged the changed field's name; for a field in a table row, the row's key column and its value follow
     * @param window the XWindow of the changed field
     * @return an empty array to change nothing more, else the value and whether the field is configurable
     */
    Object[] compute(Vector<String> fieldsChanged, Object window);
}
