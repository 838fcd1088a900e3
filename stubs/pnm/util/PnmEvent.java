// Stand-in for the host (pnm engine): an engine event. Not the host itself; see README.
package pnm.util;

/**
 * An event by name, with its arguments.
 */
public class PnmEvent {

    private final String name;
    private final Object[] args;

    public PnmEvent(String name, Object[] args) {
        this.name = name;
        this.args = args;
    }

    public String getName() {
        return name;
    }

    public Object[] getArgs() {
        return args;
    }
}
