package css.metadata.common_br.wildcard.model.state;

/**
 * A state that starts a wildcard table.
 */
public interface StateModel {

    /**
     * The name the state is stored under.
     */
    String name();
}
