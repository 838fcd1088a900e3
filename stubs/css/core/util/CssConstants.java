// Stand-in for the host (css core): its constants interface. Not the host itself; see README.
package css.core.util;

/**
 * The core's constants; the stand-in defines none.
 */
public interface CssConstants {
}
