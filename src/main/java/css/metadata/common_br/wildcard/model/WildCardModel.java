package css.metadata.common_br.wildcard.model;

import css.core.util.CssLogger;
import css.metadata.common_br.wildcard.model.command.CommandModel;
import css.metadata.common_br.wildcard.model.state.StateModel;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

/**
 * The wildcard tables of a screen, limited to the states and commands that the screen's mode
 * offers: a table whose state or any command is outside them is not kept. The tables serialize to
 * text, each table's line (see WildCardTable.toString) ended by ';'.
 */
public abstract class WildCardModel {

    private static final CssLogger LOG = CssLogger.getCssLogger(WildCardModel.class);
    private static final String TABLE_END = ";";

    private Set<? extends StateModel> states;
    private Set<? extends CommandModel> commands;
    private final List<WildCardTable> tables = new ArrayList<>();
    private int lastSerializedSize;

    public WildCardModel(Set<? extends StateModel> states, Set<? extends CommandModel> commands) {
        this.states = states;
        this.commands = commands;
    }

    /**
     * The tables a new screen of this kind starts with, or null for none.
     */
    public abstract WildCardTable[] getDefaultTables();

    public Set<? extends StateModel> getStates() {
        return states;
    }

    public Set<? extends CommandModel> getCommands() {
        return commands;
    }

    public List<WildCardTable> getTables() {
        return Collections.unmodifiableList(tables);
    }

    public int getTablesCount() {
        return tables.size();
    }

    public void deleteAllTables() {
        tables.clear();
    }

    /**
     * Adds a user table with no state and no commands.
     */
    public void createEmptyTable() {
        tables.add(new WildCardTable(WildCardTable.Type.USER_TABLE_TYPE, null));
    }

    /**
     * Adds, at the end, the tables that the sets offer.
     * @return the tables added
     */
    public List<WildCardTable> addTables(WildCardTable[] newTables) {
        List<WildCardTable> added = new ArrayList<>();
        for (WildCardTable table : newTables) {
            if (isOffered(table)) {
                added.add(table);
            } else {
                LOG.debug("addTables - not offered in this mode: " + table);
            }
        }
        tables.addAll(added);
        return added;
    }

    /**
     * @return the serialized size of the tables removed
     */
    public int removeTablesByType(WildCardTable.Type type) {
        List<WildCardTable> removed = new ArrayList<>();
        tables.removeIf(table -> table.getType() == type && removed.add(table));
        return toBytes(removed).length;
    }

    /**
     * Takes the sets of another mode and drops the tables they do not offer.
     */
    public void reload(Set<? extends StateModel> states, Set<? extends CommandModel> commands) {
        this.states = states;
        this.commands = commands;
        tables.removeIf(table -> !isOffered(table));
    }

    /**
     * The size of the bytes that serialize() last gave or deserialize() last read.
     */
    public int getLastSerializedSize() {
        return lastSerializedSize;
    }

    public byte[] serialize() {
        byte[] bytes = toBytes(tables);
        lastSerializedSize = bytes.length;
        return bytes;
    }

    /**
     * Replaces the tables with those the bytes hold; tables with an unknown type, state or
     * command, or not offered, are not kept.
     */
    public void deserialize(byte[] bytes) {
        tables.clear();
        lastSerializedSize = bytes.length;
        for (String line : new String(bytes, StandardCharsets.UTF_8).split(TABLE_END)) {
            String[] names = line.trim().split(" ");
            Optional<WildCardTable.Type> type = byName(Arrays.asList(WildCardTable.Type.values()), Enum::name, names[0]);
            Optional<? extends StateModel> state = byName(states, StateModel::name, names.length > 1 ? names[1] : "");
            List<CommandModel> tableCommands = new ArrayList<>();
            for (int i = 2; i < names.length; i++) {
                byName(commands, CommandModel::name, names[i]).ifPresent(tableCommands::add);
            }
            boolean emptyTable = names.length == 2 && "-".equals(names[1]);
            if (type.isPresent() && (state.isPresent() || emptyTable) && tableCommands.size() == names.length - 2) {
                tables.add(new WildCardTable(type.get(), state.orElse(null), tableCommands.toArray(new CommandModel[0])));
            } else if (!line.isBlank()) {
                LOG.warn("deserialize - table not kept: " + line);
            }
        }
    }

    /**
     * The tables as they are stored.
     */
    public static byte[] toBytes(Collection<WildCardTable> tables) {
        StringBuilder text = new StringBuilder();
        tables.forEach(table -> text.append(table).append(TABLE_END));
        return text.toString().getBytes(StandardCharsets.UTF_8);
    }

    private boolean isOffered(WildCardTable table) {
        return (table.getState() == null || states.contains(table.getState()))
                && commands.containsAll(table.getCommands());
    }

    private static <M> Optional<M> byName(Collection<M> items, Function<M, String> nameOf, String name) {
        return items.stream().filter(item -> nameOf.apply(item).equals(name)).findFirst();
    }
}
