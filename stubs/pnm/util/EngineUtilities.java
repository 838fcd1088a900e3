// Stand-in for the host (pnm engine): the engine's main window. Not the host itself; see README.
package pnm.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Gives the main application window.
 */
public class EngineUtilities {

    private static final MainApplicationWindow MAIN_WINDOW = new MainApplicationWindow();

    public static MainApplicationWindow getMainApplicationWindow() {
        return MAIN_WINDOW;
    }

    /**
     * The main window's menu action items, enabled or not.
     */
    public static class MainApplicationWindow {

        private final Map<String, Boolean> actionItems = new LinkedHashMap<>();

        public void enableActionItem(String item) {
            actionItems.put(item, true);
        }

        public void disableActionItem(String item) {
            actionItems.put(item, false);
        }

        public Map<String, Boolean> getActionItems() {
            return actionItems;
        }
    }
}
