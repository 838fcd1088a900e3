// Stand-in for the host (css core): an item of the codeplug converter's tree. Not the host itself; see README.
package css.core.cplconverter.cpl.model;

/**
 * An item of the codeplug converter's tree.
 */
public interface TreeItem {
}
