package css.metadata.common_br.wildcard.adapter;

import java.nio.charset.StandardCharsets;

import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.newgui.common.NewGuiScreen;

/**
 * The wildcard screen's side of its window's fields: the field that stores the tables, and the
 * host's calls when it sets a field of the window.
 */
public abstract class WildCardFieldsHandler implements NewGuiScreen.FieldsHandler {

    /**
     * The field of the screen's window that stores the serialized tables.
     */
    public static final String WILDCARD_TABLES_FIELD = "wildCardTables";

    private XWindow window;

    @Override
    public void setWindow(XWindow window) {
        this.window = window;
    }

    /**
     * The tables as stored in the window's field, or null when none are stored.
     */
    public byte[] getWildcardsBytes() {
        XField field = getWildcardsField();
        String value = field == null ? null : field.get_current_value();
        return value == null || value.isEmpty() ? null : value.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Stores the tables in the window's field; changed marks the field as differing from the
     * codeplug.
     */
    public void setWildcardsBytes(byte[] bytes, boolean changed) {
        XField field = getWildcardsField();
        field.set_current_value(new String(bytes, StandardCharsets.UTF_8));
        field.setIndicator(changed ? 1 : 0);
    }

    private XField getWildcardsField() {
        return window == null ? null : window.getField(WILDCARD_TABLES_FIELD);
    }

    public abstract void setWildCardsModeField(boolean analog);

    @Override
    public abstract void pnmFieldValueSet(String field, String value, boolean forceSkipSet,
                                          boolean disableEditingState, boolean forceNullSet, String bulk);
}
