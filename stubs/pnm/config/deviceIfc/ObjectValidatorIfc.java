// Stand-in for the host (pnm engine): the read validator interface. Not the host itself; see README.
package pnm.config.deviceIfc;

/**
 * What the host calls once a codeplug's values are read.
 */
public interface ObjectValidatorIfc {

    boolean validate(Object[] args);
}
