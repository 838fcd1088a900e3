package css.metadata.grv.wildcard;

import static org.junit.jupiter.api.Assertions.assertEquals;

import css.metadata.common_br.wildcard.model.WildCardModel;
import css.metadata.common_br.wildcard.model.WildCardTable;
import css.metadata.grv.Host;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The wildcard model's stored form and the states and commands each mode offers.
 */
class GRVWildCardAdapterTest {

    @Test
    void tablesSurviveTheStoredFormAndRemovalGivesTheirSize() {
        Host.open();
        WildCardModel model = new GRVWildCardAdapter().createWildCardModel();
        model.addTables(GRVWildCardModel.getTRCTables());
        model.createEmptyTable();
        model.addTables(GRVWildCardModel.getRedundancyTables());
        byte[] bytes = model.serialize();
        WildCardModel read = new GRVWildCardAdapter().createWildCardModel();
        read.deserialize(bytes);
        assertEquals(model.getTables().toString(), read.getTables().toString());
        assertEquals(bytes.length, read.getLastSerializedSize());
        assertEquals("TRC_TABLE_TYPE TRC_FUNCTION_TONE START_PTT;".length(), read.removeTablesByType(WildCardTable.Type.TRC_TABLE_TYPE));
        assertEquals(2, read.getTablesCount());
    }

    @Test
    void eachModeOffersItsStatesAndCommandsAndTranslateOffersAll() {
        Host.open();
        List<String> counts = new ArrayList<>();
        for (String mode : List.of("1", "2")) {
            for (String steering : List.of("2", "1")) {
                Host.field("convCMGen2GRVMode").set_current_value(mode);
                Host.field("convCMGen2TransmitterSteeringOperationMode").set_current_value(steering);
                WildCardModel model = new GRVWildCardAdapter().createWildCardModel();
                counts.add(model.getCommands().size() + "/" + model.getStates().size());
            }
        }
        assertEquals(List.of("23/77", "21/77", "21/74", "19/73"), counts);
        GRVWildCardAdapter adapter = new GRVWildCardAdapter();
        adapter.translate(adapter);
        WildCardModel full = adapter.createWildCardModel();
        assertEquals("23/80", full.getCommands().size() + "/" + full.getStates().size());
    }
}
