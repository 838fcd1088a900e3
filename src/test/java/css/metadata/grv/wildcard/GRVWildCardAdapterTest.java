/*
 * Checks GRVWildCardAdapter: stored tables are read back only when the current mode offers them.
 * The model's command and state counts depend on the comparator mode and the steering operation
 * mode, and translate offers the most of all.
 */
package css.metadata.grv.wildcard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import css.core.util.CSSUtilities;
import css.metadata.common_br.wildcard.adapter.WildCardAdapter;
import css.metadata.common_br.wildcard.model.WildCardModel;
import css.metadata.common_br.wildcard.model.WildCardTable;
import css.metadata.grv.Host;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import pnm.engine.Launcher;

/**
 * The tables stored in a codeplug and the states and commands each mode offers.
 */
class GRVWildCardAdapterTest {

    @Test
    void storedTablesAreReadBackWithoutThoseTheModeDoesNotOffer() {
        // The codeplug stores three tables, but after a plain open the redundancy table is dropped
        // on reading; the TRC and user tables remain.
        String trc = "TRC_TABLE_TYPE TRC_FUNCTION_TONE START_PTT;";
        Host.open("grv_wildcards wildCardTables " + trc + "REDUNDANCY_TABLE_TYPE SELECT_ID MAIN_ALT_NORMAL;USER_TABLE_TYPE -;");
        assertTrue(Launcher.show("grv_wildcards").endsWith("wildCardTables=" + trc + "USER_TABLE_TYPE -;\n"
                + "  screen: TRC_TABLE_TYPE TRC_FUNCTION_TONE START_PTT\n  screen: USER_TABLE_TYPE -\n"));
        WildCardAdapter screen = (WildCardAdapter) CSSUtilities.getWindow("grv_wildcards").getNewGui();
        // removeTablesByType returns the length removed, equal to the TRC entry's length,
        // separator included.
        assertEquals(trc.length(), screen.removeTablesByType(WildCardTable.Type.TRC_TABLE_TYPE));
    }

    @Test
    void eachModeOffersItsStatesAndCommandsAndTranslateOffersAll() {
        Host.open();
        List<String> counts = new ArrayList<>();
        // The loops cover mode 1 then 2, each with steering 2 then 1. Each model is recorded as
        // commands/states.
        for (String mode : List.of("1", "2")) {
            for (String steering : List.of("2", "1")) {
                Host.field("convCMGen2GRVMode").set_current_value(mode);
                Host.field("convCMGen2TransmitterSteeringOperationMode").set_current_value(steering);
                WildCardModel model = new GRVWildCardAdapter().createWildCardModel();
                counts.add(model.getCommands().size() + "/" + model.getStates().size());
            }
        }
        // For example, mode 1 with steering 2 offers 23 commands and 77 states, while mode 2 with
        // steering 1 offers 19 and 73.
        assertEquals(List.of("23/77", "21/77", "21/74", "19/73"), counts);
        GRVWildCardAdapter adapter = new GRVWildCardAdapter();
        // After translate, the model offers 23 commands and 80 states, more states than any single
        // mode.
        adapter.translate(adapter);
        WildCardModel full = adapter.createWildCardModel();
        assertEquals("23/80", full.getCommands().size() + "/" + full.getStates().size());
    }
}
