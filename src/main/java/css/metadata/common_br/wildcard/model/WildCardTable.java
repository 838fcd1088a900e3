package css.metadata.common_br.wildcard.model;

import css.metadata.common_br.wildcard.model.command.CommandModel;
import css.metadata.common_br.wildcard.model.state.StateModel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A wildcard table: the state that starts it and the commands it runs, in order.
 */
public class WildCardTable {

    /**
     * The kinds of table: the defaults that the screen's modes manage, and a table of the user's.
     */
    public enum Type {
        REDUNDANCY_TABLE_TYPE,
        TRC_TABLE_TYPE,
        EXT_PTT_TABLE_TYPE,
        USER_TABLE_TYPE
    }

    private final Type type;
    private final StateModel state;
    private final List<CommandModel> commands;

    /**
     * @param state null for an empty table
     */
    public WildCardTable(Type type, StateModel state, CommandModel... commands) {
        this.type = type;
        this.state = state;
        this.commands = Collections.unmodifiableList(Arrays.asList(commands));
    }

    public Type getType() {
        return type;
    }

    public StateModel getState() {
        return state;
    }

    public List<CommandModel> getCommands() {
        return commands;
    }

    /**
     * The type, the state ("-" for none) and the commands, separated by spaces, e.g.
     * "TRC_TABLE_TYPE TRC_FUNCTION_TONE START_PTT".
     */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(type.name()).append(' ').append(state == null ? "-" : state.name());
        commands.forEach(command -> text.append(' ').append(command.name()));
        return text.toString();
    }
}
