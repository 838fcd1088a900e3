// Stand-in for the host (pnm engine): its constants interface. Not the host itself; see README.
package pnm.config.misc;

/**
 * The host's constants; the stand-in defines none.
 */
public interface Constants {
}
