/*
 * Supplies the wildcard-table editor with the states and commands allowed for the current
 * comparator mode and transmitter steering operation mode, and keeps its tables in step with
 * related screen fields. The static sets are narrowed once, at class load, into four state and
 * command pairs, and the nested enum maps a mode pair to one of them. getSet uses that lookup
 * unless a base tree item is set, in which case the full sets apply. Default tables come from the
 * comparator mode, console keying method and channel role read through NewGuiUtilities. Field
 * changes arrive through the inner fields handler, which routes each watched field to a handler
 * that removes and appends typed tables and then calls applyWildcardsChangesFromDependency.
 */
package css.metadata.grv.wildcard;

import css.core.cplconverter.cpl.model.TreeItem;
import css.core.util.CssLogger;
import css.metadata.common_br.wildcard.adapter.WildCardAdapter;
import css.metadata.common_br.wildcard.adapter.WildCardFieldsHandler;
import css.metadata.common_br.wildcard.model.TabItem;
import css.metadata.common_br.wildcard.model.WildCardModel;
import css.metadata.common_br.wildcard.model.WildCardTable;
import css.metadata.common_br.wildcard.model.command.CommandModel;
import css.metadata.common_br.wildcard.model.command.WildcardCommand;
import css.metadata.common_br.wildcard.model.state.StateModel;
import css.metadata.common_br.wildcard.model.state.WildcardState;
import css.metadata.grv.validation.attribute.ComparatorMode;
import css.metadata.grv.validation.attribute.TransmitterSteeringOperationMode;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import pnm.newgui.common.NewGuiUtilities;

/**
 * Instance state is one fields handler and an optional base tree item; the tree item is the only
 * value here that changes which states and commands later models receive.
 */
public class GRVWildCardAdapter extends WildCardAdapter {

    private static final CssLogger LOG = CssLogger.getCssLogger(GRVWildCardAdapter.class);

    /**
     * Fields and values used for management of various table types on different edit screens.
     */
    private static final String
            SCREEN_GRV_CHANNEL = "grv_channel",
            SCREEN_GRV_INFRA = "grv_infrastructure",
            FIELD_GRV_CONSOLE_KEYING_METHOD = "grvConsoleKeingMethod",
            FIELD_GRV_CHANNEL_ROLE = "convCMGen2ChannelRole";

    /**
     * Channel role codes, compared with the parsed value of the channel role field; any other
     * value is logged by handleChannelRoleChanged and changes no tables.
     */
    private static final int VALUE_GRV_CHLROLE_STANDALONE = 1;
    private static final int VALUE_GRV_CHLROLE_MAIN = 2;
    private static final int VALUE_GRV_CHLROLE_ALTERNATE = 3;
    /**
     * Console keying method codes; only TRC and E&M add tables by default, while DIGITAL only
     * removes TRC and external PTT tables when the field changes.
     */
    private static final int VALUE_GRV_CONSOLE_KEYING_METHOD_TRC = 1;
    private static final int VALUE_GRV_CONSOLE_KEYING_METHOD_EANDM = 2;
    private static final int VALUE_GRV_CONSOLE_KEYING_METHOD_DIGITAL = 3;

    /**
     * Names of the fields that pnmFieldValueSet reacts to; each one selects a case in its switch,
     * and any other name falls through with no effect.
     */
    private static final String WILDCARD_READONLY = "WildcardReadOnly";
    private static final String
            CHANNELROLE_READONLY = "convCMGen2ChannelRoleReadOnly",
            COMPARATORMODE_WILDCARDTABLES = "convCMGen2GRVMode_WildCardTables",
            TRANSMITTER_STEERING_OPERATION_MODE_ON_WILDCARD_TABLE = "convCMGen2TransmitterSteeringOperationModeOnWildcardTables";

    /**
     * One handler per adapter, returned by getFieldsHandler, so field events and
     * handleScreensReady share the same instance.
     */
    private final WildCardFieldsHandler handler = new GRVWildCardsFieldsHandler();
    private TreeItem baseTreeItem;


    /**
     * Full command set; used as-is for analog with subsite steering and whenever a base tree item
     * is set.
     */
    private static final Set<WildcardCommand> COMMANDS = EnumSet.of(
            WildcardCommand.ABORT_TIMER,
            WildcardCommand.CLEAR_EVENT_FLAG,
            WildcardCommand.CLEAR_OUTPUT,
            WildcardCommand.NULL,
            WildcardCommand.RESET,
            WildcardCommand.REPEATER_KNOCKDOWN,
            WildcardCommand.REPEATER_SET_UP,
            WildcardCommand.SET_EVENT_FLAG,
            WildcardCommand.SET_OUTPUT,
            WildcardCommand.START_TIMER,
            WildcardCommand.WAIT_MSEC,
            WildcardCommand.START_PTT,
            WildcardCommand.STOP_PTT,
            WildcardCommand.VOTE_ENABLE,
            WildcardCommand.VOTE_DISABLE,
            WildcardCommand.FORCE_VOTE,
            WildcardCommand.CLEAR_FORCE_VOTE,
            WildcardCommand.MAIN_ALT_FORCE_ACTIVE,
            WildcardCommand.MAIN_ALT_FORCE_INACTIVE,
            WildcardCommand.MAIN_ALT_NORMAL,
            WildcardCommand.FORCE_TX_SUBSITE,
            WildcardCommand.CLEAR_TX_SUBSITE,
            WildcardCommand.FORCE_AUDIO_STEERING
    );

    /**
     * Groups passed to difference when narrowing: commands offered only in analog comparator mode,
     * and commands tied to subsite steering.
     */
    private static final Set<WildcardCommand>
            analogOnlyCommands = EnumSet.of(
            WildcardCommand.START_PTT,
            WildcardCommand.STOP_PTT
    ),
            subsiteSteeringOperationModeCommands = EnumSet.of(
            WildcardCommand.FORCE_AUDIO_STEERING,
            WildcardCommand.FORCE_TX_SUBSITE
    );

    /**
     * Static fields initialise in textual order, so each set here must be declared after the sets
     * it reads, or it would see null. Analog-and-subsite reuses the same COMMANDS instance;
     * digital-and-channel goes through difference twice, first with the analog-only group and then
     * with the subsite group.
     */
    private static final Set<WildcardCommand>
            COMMANDS_FOR_ANALOG_AND_SUBSITE_STEERING_OPERATION = GRVWildCardAdapter.COMMANDS,
            COMMANDS_FOR_ANALOG_AND_CHANNEL_STEERING_OPERATION = difference(COMMANDS_FOR_ANALOG_AND_SUBSITE_STEERING_OPERATION, subsiteSteeringOperationModeCommands),
            COMMANDS_FOR_DIGITAL_AND_SUBSITE_STEERING_OPERATION = difference(COMMANDS, analogOnlyCommands),
            COMMANDS_FOR_DIGITAL_AND_CHANNEL_STEERING_OPERATION = difference(COMMANDS_FOR_DIGITAL_AND_SUBSITE_STEERING_OPERATION, subsiteSteeringOperationModeCommands);

    /**
     * Full state set; returned unchanged by getStatesSet whenever a base tree item is set.
     */
    private static final Set<WildcardState> STATES = EnumSet.of(
            WildcardState.BACKUP_POWER,
            WildcardState.BATTERY_OVERVOLTAGE_ALARM,
            WildcardState.COLD_RESET,
            WildcardState.EVENT_FLAG_1,
            WildcardState.EVENT_FLAG_2,
            WildcardState.EVENT_FLAG_3,
            WildcardState.EVENT_FLAG_4,
            WildcardState.EVENT_FLAG_5,
            WildcardState.EVENT_FLAG_6,
            WildcardState.EVENT_FLAG_7,
            WildcardState.EVENT_FLAG_8,
            WildcardState.EVENT_FLAG_9,
            WildcardState.EVENT_FLAG_10,
            WildcardState.EVENT_FLAG_11,
            WildcardState.EVENT_FLAG_12,
            WildcardState.EVENT_FLAG_13,
            WildcardState.EVENT_FLAG_14,
            WildcardState.EVENT_FLAG_15,
            WildcardState.EVENT_FLAG_16,
            WildcardState.HLGT_DETECT,
            WildcardState.INPUT_1,
            WildcardState.INPUT_2,
            WildcardState.INPUT_3,
            WildcardState.INPUT_4,
            WildcardState.INPUT_5,
            WildcardState.INPUT_6,
            WildcardState.INPUT_7,
            WildcardState.INPUT_8,
            WildcardState.INPUT_9,
            WildcardState.INPUT_10,
            WildcardState.INPUT_11,
            WildcardState.INPUT_12,
            WildcardState.INFRASTR_PTT,
            WildcardState.LLGT_DETECT,
            WildcardState.OUTPUT_1,
            WildcardState.OUTPUT_2,
            WildcardState.OUTPUT_3,
            WildcardState.OUTPUT_4,
            WildcardState.OUTPUT_5,
            WildcardState.OUTPUT_6,
            WildcardState.OUTPUT_7,
            WildcardState.OUTPUT_8,
            WildcardState.OUTPUT_9,
            WildcardState.OUTPUT_10,
            WildcardState.OUTPUT_11,
            WildcardState.OUTPUT_12,
            WildcardState.POWER_SUPPLY_ALARM,
            WildcardState.REPEATER_PTT,
            WildcardState.REPEATER_SET_UP,
            WildcardState.TIMER_DONE_1,
            WildcardState.TIMER_DONE_2,
            WildcardState.TIMER_DONE_3,
            WildcardState.TIMER_DONE_4,
            WildcardState.TIMER_DONE_5,
            WildcardState.TIMER_DONE_6,
            WildcardState.TIMER_DONE_7,
            WildcardState.TIMER_DONE_8,
            WildcardState.TIMER_DONE_9,
            WildcardState.TIMER_DONE_10,
            WildcardState.TIMER_DONE_11,
            WildcardState.TIMER_DONE_12,
            WildcardState.TIMER_DONE_13,
            WildcardState.TIMER_DONE_14,
            WildcardState.TIMER_DONE_15,
            WildcardState.TRC_FUNCTION_TONE,
            WildcardState.WARM_RESET,
            WildcardState.ANALOG_REPEATER_PTT,
            WildcardState.ANALOG_WIRELINE_PTT,
            WildcardState.DIGITAL_LINK_ALARM,
            WildcardState.ANALOG_LINK_ALARM,
            WildcardState.TRNCVR_OPTION_CARD_ALARM,
            WildcardState.TIME_REFERENCE_ALARM,
            WildcardState.VOTED_AUDIO_PRESENT,
            WildcardState.VOTING_STARTED,
            WildcardState.SIMULCAST_INCAPABLE,
            WildcardState.MAIN_ALTERNATE_ACTIVE,
            WildcardState.CCGW_MAIN_ALTERNATE_ACTIVE,
            WildcardState.ASTRO_REPEATER_PTT,
            WildcardState.ASTRO_LINE_PTT,
            WildcardState.SELECT_ID
    );

    /**
     * Groups passed to difference for the state sets; SELECT_ID appears both in the digital-only
     * group and in the subsite group.
     */
    private static final Set<WildcardState>
            digitalOnlyStates = EnumSet.of(
            WildcardState.ASTRO_REPEATER_PTT,
            WildcardState.ASTRO_LINE_PTT,
            WildcardState.SELECT_ID
    ),
            analogOnlyStates = EnumSet.of(
                    WildcardState.HLGT_DETECT,
                    WildcardState.LLGT_DETECT,
                    WildcardState.TRC_FUNCTION_TONE,
                    WildcardState.ANALOG_REPEATER_PTT,
                    WildcardState.ANALOG_WIRELINE_PTT,
                    WildcardState.ANALOG_LINK_ALARM
            ),
            subsiteSteeringOperationModeStates = EnumSet.of(
                    WildcardState.SELECT_ID
            );

    /**
     * Same ordering rule as the command sets: each analog set starts from STATES with the
     * digital-only group, each digital set from STATES with the analog-only group, and each
     * channel set then applies the subsite group to its subsite counterpart.
     */
    private static final Set<WildcardState>
            STATES_FOR_ANALOG_AND_SUBSITE_STEERING_OPERATION = difference(GRVWildCardAdapter.STATES, digitalOnlyStates),
            STATES_FOR_ANALOG_AND_CHANNEL_STEERING_OPERATION = difference(STATES_FOR_ANALOG_AND_SUBSITE_STEERING_OPERATION, subsiteSteeringOperationModeStates),
            STATES_FOR_DIGITAL_AND_SUBSITE_STEERING_OPERATION = difference(GRVWildCardAdapter.STATES, analogOnlyStates),
            STATES_FOR_DIGITAL_AND_CHANNEL_STEERING_OPERATION = difference(STATES_FOR_DIGITAL_AND_SUBSITE_STEERING_OPERATION, subsiteSteeringOperationModeStates);

    /**
     * Without a base tree item the current modes are not consulted here; the model is seeded with
     * the analog-and-channel sets until initModelToDefault or a mode change reloads it.
     */
    public GRVWildCardAdapter() {
        super(new WildCardModel(GRVWildCardAdapter.STATES_FOR_ANALOG_AND_CHANNEL_STEERING_OPERATION,
                COMMANDS_FOR_ANALOG_AND_CHANNEL_STEERING_OPERATION) {
            @Override
            public WildCardTable[] getDefaultTables() {
                return null;
            }
        });
    }

    public GRVWildCardAdapter(TreeItem baseTreeItem) {
        super(new WildCardModel(GRVWildCardAdapter.STATES_FOR_ANALOG_AND_CHANNEL_STEERING_OPERATION,
                COMMANDS_FOR_ANALOG_AND_CHANNEL_STEERING_OPERATION) {
            @Override
            public WildCardTable[] getDefaultTables() {
                return null;
            }
        });

        // Once set, getSet returns the full STATES and COMMANDS for every model created
        // afterwards, though the model built just above keeps the analog-and-channel sets.
        this.baseTreeItem = baseTreeItem;
    }

    @Override
    public void handleScreensReady() {
        // Feeds the wildcard bytes held by this adapter's handler back through the superclass
        // initialisation, passing true.
        handleWildcardFieldsInitialized(getFieldsHandler().getWildcardsBytes(), true);
    }

    @Override
    public WildCardFieldsHandler getFieldsHandler() {
        return handler;
    }

    @Override
    public void loadDefaultTables(boolean buildScreen) {
        // Screen building is optional so handleComparatorModeChanged can rebuild tables without
        // redrawing before it applies the dependency changes.
        createDefaultTables();

        updatePnm(true);

        if (buildScreen)
            getWildCardFrame().buildScreen(true);
    }

    private void createDefaultTables() {
        // All existing tables are deleted first, so calling this twice does not duplicate the TRC,
        // E&M or redundancy tables.
        getModel().deleteAllTables();
        appendTables(getModel().getDefaultTables(), false, 0);

        // External PTT and TRC tables are added only in analog comparator mode; in digital mode
        // none are added here.
        if (ComparatorMode.getField().getCurrentValue() == ComparatorMode.ANALOG)
            addDefaultExternalPttAndTrcTables();

        // When present, the channel role value must be a decimal integer, since Integer.parseInt
        // throws NumberFormatException otherwise; a null value adds no redundancy tables.
        String channelRole = NewGuiUtilities.getFieldValue(SCREEN_GRV_CHANNEL, FIELD_GRV_CHANNEL_ROLE);
        if (channelRole != null && (VALUE_GRV_CHLROLE_MAIN == Integer.parseInt(channelRole)
                || VALUE_GRV_CHLROLE_ALTERNATE == Integer.parseInt(channelRole)))
            appendTables(GRVWildCardModel.getRedundancyTables(), false, 0);
        // Falls back to createEmptyTable when the earlier steps appended nothing, for example in
        // digital mode with a standalone role.
        if (getModel().getTablesCount() == 0)
            getModel().createEmptyTable();
    }

    private void handleChannelRoleChanged(int role) {
        switch (role) {
            case VALUE_GRV_CHLROLE_STANDALONE: {
                // The standalone role keeps no redundancy tables, so only a removal is needed.
                removeTablesByType(WildCardTable.Type.REDUNDANCY_TABLE_TYPE);
                applyWildcardsChangesFromDependency();
                break;
            }
            case VALUE_GRV_CHLROLE_MAIN:
            case VALUE_GRV_CHLROLE_ALTERNATE: {
                // Existing redundancy tables are removed before the set is appended again, so
                // moving from main to alternate does not stack a second copy. The offset is the
                // last serialized size minus the size removeTablesByType reports: with 400 and 120
                // the tables go in at 280.
                int removedSizeForRedundancyTable = removeTablesByType(WildCardTable.Type.REDUNDANCY_TABLE_TYPE);
                appendTables(GRVWildCardModel.getRedundancyTables(), true, getModel().getLastSerializedSize() - removedSizeForRedundancyTable);
                applyWildcardsChangesFromDependency();
                break;
            }
            default: {
                // An unknown role only logs; the tables and dependency state stay unchanged.
                LOG.error("handleChannelRoleChanged - Invalid Channel Role field value: " + role);
            }
        }
    }

    private void handleComparatorModeChanged() {
        // Reloads with the sets for the current comparator and steering modes (or the full sets if
        // a base tree item is set), so the defaults rebuilt next use the new ranges.
        getModel().reload(getStatesSet(), getCommandsSet());
        loadDefaultTables(false);
        applyWildcardsChangesFromDependency();
    }

    private void addDefaultExternalPttAndTrcTables() {
        // Only an all-digit value is parsed, so a null or non-numeric field adds no tables;
        // DIGITAL and any other code also add none.
        String consoleKeyMethod = NewGuiUtilities.getFieldValue(SCREEN_GRV_INFRA, FIELD_GRV_CONSOLE_KEYING_METHOD);
        if (consoleKeyMethod != null && consoleKeyMethod.matches("\\d+")) {
            int keyingMethod = Integer.parseInt(consoleKeyMethod);
            if (VALUE_GRV_CONSOLE_KEYING_METHOD_TRC == keyingMethod)
                appendTables(GRVWildCardModel.getTRCTables(), false, 0);
            else if (VALUE_GRV_CONSOLE_KEYING_METHOD_EANDM == keyingMethod)
                appendTables(GRVWildCardModel.getEAndMTables(), false, 0);
        }
    }

    private void handleConsoleKeyingMethodChanged(int method) {
        switch (method) {
            case VALUE_GRV_CONSOLE_KEYING_METHOD_TRC: {
                changeTablesTo(GRVWildCardModel.getTRCTables());
                break;
            }
            case VALUE_GRV_CONSOLE_KEYING_METHOD_EANDM: {
                changeTablesTo(GRVWildCardModel.getEAndMTables());
                break;
            }
            case VALUE_GRV_CONSOLE_KEYING_METHOD_DIGITAL: {
                // Digital keying keeps neither kind of keying table, so both types are removed and
                // nothing is appended.
                removeTablesByType(WildCardTable.Type.TRC_TABLE_TYPE);
                removeTablesByType(WildCardTable.Type.EXT_PTT_TABLE_TYPE);
                applyWildcardsChangesFromDependency();
                break;
            }
            default: {
                // An unknown method only logs; no tables are removed or added.
                LOG.error("handleConsoleKeyingMethodChanged - Invalid Console Keying Method field value: " + method);
            }
        }
    }

    private void changeTablesTo(WildCardTable[] tables) {
        // Both TRC and external PTT tables are removed whichever set is being installed, so
        // switching between TRC and E&M replaces the old tables instead of keeping both. Their
        // reported sizes are summed to work out the offset for appendTables, as in
        // handleChannelRoleChanged.
        int removedSize = removeTablesByType(WildCardTable.Type.TRC_TABLE_TYPE)
                + removeTablesByType(WildCardTable.Type.EXT_PTT_TABLE_TYPE);

        appendTables(tables, true, getModel().getLastSerializedSize() - removedSize);
        applyWildcardsChangesFromDependency();
    }

    @Override
    protected void refreshTables(boolean reload) {
    }

    @Override
    protected void initModelToDefault(boolean updatePnm) {
        // The new model takes its states and commands from the current modes through
        // createWildCardModel, so it reflects the mode fields at the time of the call.
        setModel(createWildCardModel());
        createDefaultTables();

        // When updatePnm is requested, false is passed here, unlike loadDefaultTables, which
        // passes true.
        if (updatePnm)
            updatePnm(false);
    }

    @Override
    protected Set<TabItem> getTabItemsSet() {
        // Only the wildcard tables tab is offered by this adapter.
        return EnumSet.of(TabItem.WILDCARD_TABLES);
    }

    @Override
    protected TreeItem getBaseTreeItem() {
        return baseTreeItem;
    }

    /**
     * The return type is TreeItem, so the adapter itself is the returned tree item; after this
     * call getSet switches to the full state and command sets.
     */
    public TreeItem translate(TreeItem baseTreeItem) {
        this.baseTreeItem = baseTreeItem;
        return this;
    }

    @Override
    public WildCardModel createWildCardModel() {
        // Built with the sets for the current modes; called from initModelToDefault, and
        // overridable because it is public.
        return new WildCardModel(getStatesSet(), getCommandsSet()) {
            @Override
            public WildCardTable[] getDefaultTables() {
                return null;
            }
        };
    }

    private Set<? extends StateModel> getStatesSet() {
        return getSet(STATES, GRVStatesAndCommandsSet::getStates);
    }

    private Set<? extends CommandModel> getCommandsSet() {
        return getSet(COMMANDS, GRVStatesAndCommandsSet::getCommands);
    }

    /**
     * Returns the full set when a base tree item is set, otherwise the set for the current
     * comparator mode and transmitter steering operation mode.
     */
    private <E> Set<E> getSet(Set<E> set, Function<GRVStatesAndCommandsSet, Set<E>> getter) {
        // A non-null base tree item bypasses the mode lookup entirely.
        if (baseTreeItem != null)
            return set;

        // If no enum constant matches the current mode pair, an empty set is used, leaving the
        // model with no states or commands.
        return GRVStatesAndCommandsSet.getByMode(ComparatorMode.getField().getCurrentValue(),
                        TransmitterSteeringOperationMode.getField().getCurrentValue())
                .map(getter)
                .orElse(Collections.emptySet());
    }

    /**
     * Pairs each combination of comparator mode and steering operation mode with its precomputed
     * command and state sets, so getSet can choose them from the current field values.
     */
    private enum GRVStatesAndCommandsSet {
        ANALOG_MODE_AND_CHANNEL_STEERING_OP(ComparatorMode.ANALOG, TransmitterSteeringOperationMode.CHANNEL) {
            @Override
            Set<WildcardCommand> getCommands() {
                return COMMANDS_FOR_ANALOG_AND_CHANNEL_STEERING_OPERATION;
            }

            @Override
            Set<WildcardState> getStates() {
                return STATES_FOR_ANALOG_AND_CHANNEL_STEERING_OPERATION;
            }
        },
        ANALOG_MODE_AND_SUBSITE_STEERING_OP(ComparatorMode.ANALOG, TransmitterSteeringOperationMode.SUBSITE) {
            @Override
            Set<WildcardCommand> getCommands() {
                return COMMANDS_FOR_ANALOG_AND_SUBSITE_STEERING_OPERATION;
            }

            @Override
            Set<WildcardState> getStates() {
                return STATES_FOR_ANALOG_AND_SUBSITE_STEERING_OPERATION;
            }
        },
        DIGITAL_MODE_AND_CHANNEL_STEERING_OP(ComparatorMode.DIGITAL, TransmitterSteeringOperationMode.CHANNEL) {
            @Override
            Set<WildcardCommand> getCommands() {
                return COMMANDS_FOR_DIGITAL_AND_CHANNEL_STEERING_OPERATION;
            }

            @Override
            Set<WildcardState> getStates() {
                return STATES_FOR_DIGITAL_AND_CHANNEL_STEERING_OPERATION;
            }
        },
        DIGITAL_MODE_AND_SUBSITE_STEERING_OP(ComparatorMode.DIGITAL, TransmitterSteeringOperationMode.SUBSITE) {
            @Override
            Set<WildcardCommand> getCommands() {
                return COMMANDS_FOR_DIGITAL_AND_SUBSITE_STEERING_OPERATION;
            }

            @Override
            Set<WildcardState> getStates() {
                return STATES_FOR_DIGITAL_AND_SUBSITE_STEERING_OPERATION;
            }
        };

        ComparatorMode comparatorMode;
        TransmitterSteeringOperationMode steeringOperationMode;

        /**
         * The key is the sum of the two modes' hashCodes. Collectors.toMap throws
         * IllegalStateException if two constants produce the same key, which would fail
         * initialisation of the enum.
         */
        static final Map<Integer, GRVStatesAndCommandsSet> codeToEnum = Arrays.stream(GRVStatesAndCommandsSet.values())
                .collect(Collectors.toMap(
                        s -> s.getComparatorMode().hashCode() + s.getSteeringOperationMode().hashCode(),
                        Function.identity())
                );

        static Optional<GRVStatesAndCommandsSet> getByMode(ComparatorMode mode, TransmitterSteeringOperationMode steeringOperationMode) {
            // Both arguments must be non-null, because hashCode is called on each; an unmatched
            // sum yields an empty Optional.
            return Optional.ofNullable(codeToEnum.get(mode.hashCode() + steeringOperationMode.hashCode()));
        }

        GRVStatesAndCommandsSet(ComparatorMode comparatorMode, TransmitterSteeringOperationMode steeringOperationMode) {
            this.comparatorMode = comparatorMode;
            this.steeringOperationMode = steeringOperationMode;
        }

        abstract Set<WildcardCommand> getCommands();

        abstract Set<WildcardState> getStates();

        ComparatorMode getComparatorMode() {
            return comparatorMode;
        }

        TransmitterSteeringOperationMode getSteeringOperationMode() {
            return steeringOperationMode;
        }
    }

    /**
     * The field argument carries the name of the changed field, and value carries its new value
     * as a decimal string parsed with Integer.parseInt.
     */
    private class GRVWildCardsFieldsHandler extends WildCardFieldsHandler {

        /**
         * The analog flag is ignored; mode changes reach this adapter through the comparator and
         * steering mode fields instead.
         */
        @Override
        public void setWildCardsModeField(boolean analog) {
        }

        @Override
        public void pnmFieldValueSet(String field, String value, boolean forceSkipSet, boolean disableEditingState, boolean forceNullSet, String bulk) {
            LOG.debug("pnmFieldValueSet - field: " + field);

            // A forced skip returns before any table changes, so none of the handlers run for that
            // event.
            if (forceSkipSet)
                return;

            // Switching on a String throws NullPointerException if field is null; names not listed
            // are ignored.
            switch (field) {
                case WILDCARD_READONLY: //console keying method
                    handleConsoleKeyingMethodChanged(Integer.parseInt(value));
                    break;
                case CHANNELROLE_READONLY:
                    // Passes the parsed role to handleChannelRoleChanged, which handles
                    // standalone, main and alternate and logs any other code.
                    handleChannelRoleChanged(Integer.parseInt(value));
                    break;
                case COMPARATORMODE_WILDCARDTABLES:
                // A change to either mode field reloads the sets and rebuilds the defaults, since
                // both together select the enum entry.
                case TRANSMITTER_STEERING_OPERATION_MODE_ON_WILDCARD_TABLE:
                    handleComparatorModeChanged();
                    break;
            }
        }
    }
}
