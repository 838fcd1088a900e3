package css.metadata.grv.wildcard;

import css.metadata.common_br.wildcard.model.WildCardTable;
import css.metadata.common_br.wildcard.model.command.WildcardCommand;
import css.metadata.common_br.wildcard.model.state.WildcardState;

/**
 * The GRV default tables that the channel role and the console keying method call for. Each call
 * gives new tables.
 */
public class GRVWildCardModel {

    /**
     * For a main or alternate channel: normal main/alternate operation once one is active.
     */
    public static WildCardTable[] getRedundancyTables() {
        return new WildCardTable[]{new WildCardTable(WildCardTable.Type.REDUNDANCY_TABLE_TYPE,
                WildcardState.MAIN_ALTERNATE_ACTIVE, WildcardCommand.MAIN_ALT_NORMAL)};
    }

    /**
     * For tone remote control keying: the TRC function tone keys the transmitter.
     */
    public static WildCardTable[] getTRCTables() {
        return new WildCardTable[]{new WildCardTable(WildCardTable.Type.TRC_TABLE_TYPE,
                WildcardState.TRC_FUNCTION_TONE, WildcardCommand.START_PTT)};
    }

    /**
     * For E&M keying: the M lead on input 1 keys the transmitter, an external PTT.
     */
    public static WildCardTable[] getEAndMTables() {
        return new WildCardTable[]{new WildCardTable(WildCardTable.Type.EXT_PTT_TABLE_TYPE,
                WildcardState.INPUT_1, WildcardCommand.START_PTT)};
    }
}
