package css.metadata.common_br.wildcard.model.command;

/**
 * A command that a wildcard table runs.
 */
public interface CommandModel {

    /**
     * The name the command is stored under.
     */
    String name();
}
