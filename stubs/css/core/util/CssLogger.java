// Stand-in for the host (css core): its logger, over java.util.logging. Not the host itself; see README.
package css.core.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A logger per class.
 */
public class CssLogger {

    private final Logger logger;

    private CssLogger(Logger logger) {
        this.logger = logger;
    }

    public static CssLogger getCssLogger(Class<?> type) {
        return new CssLogger(Logger.getLogger(type.getName()));
    }

    public void debug(String message) {
        logger.fine(message);
    }

    public void warn(String message) {
        logger.warning(message);
    }

    public void error(String message) {
        logger.severe(message);
    }

    public void error(String message, Throwable thrown) {
        logger.log(Level.SEVERE, message, thrown);
    }
}
