// Stand-in for the host (css core): its logger, over java.util.logging. Not the host itself; see README.
package css.core.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A logger per class; its records name that class.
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
        logger.logp(Level.FINE, logger.getName(), null, message);
    }

    public void warn(String message) {
        logger.logp(Level.WARNING, logger.getName(), null, message);
    }

    public void error(String message) {
        logger.logp(Level.SEVERE, logger.getName(), null, message);
    }

    public void error(String message, Throwable thrown) {
        logger.logp(Level.SEVERE, logger.getName(), null, message, thrown);
    }
}
