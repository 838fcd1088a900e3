package css.metadata.common_br.wildcard.adapter;

import css.core.cplconverter.cpl.model.TreeItem;
import css.metadata.common_br.wildcard.model.TabItem;
import css.metadata.common_br.wildcard.model.WildCardModel;
import css.metadata.common_br.wildcard.model.WildCardTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import pnm.newgui.common.NewGuiScreen;

/**
 * The new-GUI screen of a window's wildcard tables: it keeps the tables in a model, stores them in
 * the window's field and shows them. A product fills in the hooks.
 */
public abstract class WildCardAdapter implements TreeItem, NewGuiScreen {

    private WildCardModel model;
    private final WildCardFrame frame = new WildCardFrame();

    public WildCardAdapter(WildCardModel model) {
        this.model = model;
    }

    public WildCardModel getModel() {
        return model;
    }

    public void setModel(WildCardModel model) {
        this.model = model;
    }

    @Override
    public abstract WildCardFieldsHandler getFieldsHandler();

    /**
     * Replaces the tables with the defaults for the current modes and stores them.
     */
    public abstract void loadDefaultTables(boolean buildScreen);

    protected abstract void refreshTables(boolean reload);

    protected abstract void initModelToDefault(boolean updatePnm);

    protected abstract Set<TabItem> getTabItemsSet();

    protected abstract TreeItem getBaseTreeItem();

    public abstract WildCardModel createWildCardModel();

    /**
     * With no stored bytes the model goes to its defaults; otherwise a model for the current modes
     * reads the tables from the bytes. Either way the screen is built.
     */
    public void handleWildcardFieldsInitialized(byte[] bytes, boolean updatePnm) {
        if (bytes == null || bytes.length == 0) {
            initModelToDefault(updatePnm);
        } else {
            setModel(createWildCardModel());
            model.deserialize(bytes);
            refreshTables(true);
            if (updatePnm) {
                updatePnm(false);
            }
        }
        frame.buildScreen(false);
    }

    /**
     * Stores the model's tables in the window's field.
     * @param changed whether the tables now differ from the codeplug's
     */
    public void updatePnm(boolean changed) {
        getFieldsHandler().setWildcardsBytes(model.serialize(), changed);
    }

    public WildCardFrame getWildCardFrame() {
        return frame;
    }

    @Override
    public Component getScreen() {
        return frame.panel;
    }

    /**
     * Adds the tables that the model's mode offers, at the end. With updatePnm, the stored bytes
     * become the first offset bytes of the model's tables followed by the added ones. Null adds
     * nothing.
     */
    public void appendTables(WildCardTable[] tables, boolean updatePnm, int offset) {
        if (tables == null) {
            return;
        }
        byte[] bytes = Arrays.copyOf(WildCardModel.toBytes(model.getTables()), offset);
        byte[] added = WildCardModel.toBytes(model.addTables(tables));
        if (updatePnm) {
            bytes = Arrays.copyOf(bytes, offset + added.length);
            System.arraycopy(added, 0, bytes, offset, added.length);
            getFieldsHandler().setWildcardsBytes(bytes, true);
        }
    }

    /**
     * @return the serialized size of the tables removed
     */
    public int removeTablesByType(WildCardTable.Type type) {
        return model.removeTablesByType(type);
    }

    /**
     * Stores the tables that a dependency changed and shows them.
     */
    public void applyWildcardsChangesFromDependency() {
        updatePnm(true);
        frame.buildScreen(true);
    }

    /**
     * A new set: the first less the second.
     */
    public static <E> Set<E> difference(Set<E> first, Set<E> second) {
        Set<E> result = new LinkedHashSet<>(first);
        result.removeAll(second);
        return result;
    }

    /**
     * The screen: one tab per tab item, a row per table and a button that loads the defaults.
     */
    public class WildCardFrame {

        private final JPanel panel = new JPanel(new BorderLayout());

        /**
         * @param refresh whether the panel is already shown and must be laid out again
         */
        public void buildScreen(boolean refresh) {
            panel.removeAll();
            JTabbedPane tabs = new JTabbedPane();
            for (TabItem item : getTabItemsSet()) {
                JPanel rows = new JPanel(new GridLayout(0, 1));
                model.getTables().forEach(table -> rows.add(new JLabel(table.toString())));
                JButton defaults = new JButton("Default Tables");
                defaults.addActionListener(event -> loadDefaultTables(true));
                rows.add(defaults);
                tabs.addTab(item.name(), rows);
            }
            panel.add(tabs, BorderLayout.CENTER);
            if (refresh) {
                panel.revalidate();
                panel.repaint();
            }
        }
    }
}
