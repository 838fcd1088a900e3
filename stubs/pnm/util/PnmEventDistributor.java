// Stand-in for the host (pnm engine): hands events to their targets. Not the host itself; see README.
package pnm.util;

import css.core.util.CssLogger;
import pnm.config.configwindow.XField;

/**
 * Delivers the value-change event to its field; other events are only logged.
 */
public class PnmEventDistributor {

    private static final CssLogger LOG = CssLogger.getCssLogger(PnmEventDistributor.class);
    private static final String VALUE_CHANGE = "fld2__value_change";

    /**
     * "fld2__value_change" with {value, runDependencies} sets the source field's value.
     */
    public static void generateEvent(PnmEvent event, Object source) {
        if (VALUE_CHANGE.equals(event.getName()) && source instanceof XField) {
            ((XField) source).Set_Value(event.getArgs());
        } else {
            LOG.debug("event " + event.getName() + " not handled");
        }
    }
}
